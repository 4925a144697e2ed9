/*
 * Drives ShareActivity under Robolectric in both of its modes: sharing, where it scans for
 * receivers and sends the current LED, and receiving, where it waits on a server socket. The mode
 * is chosen by the "action" extra. Each test sets the permissions and radio state, opens the
 * screen, and then plays the other side. Found-device broadcasts fill the list, and serialized
 * objects go through a socket's feeder and sink. Helpers mix main-looper idling with polling, and
 * led_data is queried directly to check what a received share stored.
 */
package mobile.led.banner.display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.frequent.LedData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Bluetooth share screen as Home opens it. The test plays the radio and the peer through
 * Robolectric's Bluetooth shadows: the peer reads what the app writes to a socket from its
 * output-stream sink and answers through its input-stream feeder.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * The order matters: the permission test compares this array element by element with what the
     * activity requested.
     */
    private static final String[] PERMISSIONS = {"android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * JUnit builds a fresh instance per test, so these fields always read the application and
     * adapter of the current test's Robolectric environment.
     */
    private final LedPadApplication app = (LedPadApplication) RuntimeEnvironment.getApplication();
    private final BluetoothAdapter radio = app.getSystemService(BluetoothManager.class).getAdapter();

    @After
    public void closeDatabase() {
        // The static field is cleared as well as closed, so a later test does not find the closed
        // instance there.
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    // ---- helpers ----

    private static void idle() {
        // Runs main-looper tasks due within 50 ms, which covers updates posted after a click or
        // broadcast. Longer delays, such as the popup leaving or the preview fade, are advanced
        // explicitly where needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The coroutines run on Dispatchers.IO: idles the main looper until the condition holds (5 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give the five-second cap. The assertTrue after the loop
        // turns a timeout into a failure instead of letting the test go on.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The screen started with the extra Home puts on it. */
    private ShareActivity open(String action) {
        // setup() takes the activity through create, start and resume, so its startup checks have
        // run before idle flushes what they posted.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("action", action)).setup().get();
        idle();
        return activity;
    }

    /** Bluetooth permitted and on, then the screen opened. */
    private ShareActivity start(String action) {
        // Both are set before opening because the screen checks them at start. Without them it
        // shows the permission dialog or the Bluetooth-off title instead of scanning.
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(radio).setEnabled(true);
        return open(action);
    }

    private static String title(ShareActivity activity) {
        return activity.titleView.getText().toString();
    }

    private static <T extends View> T inDecor(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    private static BluetoothDevice device(String name) {
        // The last address byte is 10 plus the name length, so "LEDPAD_Kitchen" (14 characters)
        // gets 24 and "Headphones" (10) gets 20. Finding the same name twice therefore reports the
        // same address.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:" + (10 + name.length()));
        shadowOf(device).setName(name);
        return device;
    }

    private void found(BluetoothDevice device) {
        // Sent through the application as a normal broadcast, so any receiver the activity
        // registered for ACTION_FOUND gets it.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
    }

    private static List<String> listed(ShareActivity activity) {
        RecyclerView list = activity.deviceListFragment.deviceRecyclerView;
        // RecyclerView creates no child views until measured and laid out, so it gets a fixed 1080
        // by 400 box. Only rows that fit in that height become children, and sendToKitchen calls
        // this just to make row 0 exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads the name as shown. The listing test expects "Kitchen" for "LEDPAD_Kitchen", so
            // the row drops the prefix.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_fragment_led_ble_name)).getText().toString());
        }
        return names;
    }

    /** The OK button of the message dialog on show. */
    private static void confirm(Activity activity) {
        // DialogX draws into the window's decor view, not the activity's content view, so the
        // button is looked up there.
        inDecor(activity, com.kongzue.dialogx.R.id.btn_selectPositive).performClick();
        idle();
    }

    /** Finds a receiver named LEDPAD_Kitchen, taps it, confirms and returns the socket the app connects with. */
    private BluetoothSocket sendToKitchen(ShareActivity activity) throws Exception {
        found(device("LEDPAD_Kitchen"));
        listed(activity);
        // Row 0 is Kitchen because it is the only device found by this activity.
        activity.deviceListFragment.deviceRecyclerView.getChildAt(0).performClick();
        idle();
        assertEquals("Connect to Kitchen?",
                ((TextView) inDecor(activity, com.kongzue.dialogx.R.id.txt_dialog_title)).getText().toString());
        confirm(activity);
        // clientSocket is set by background work, so a single idle is not enough.
        await(() -> activity.clientSocket != null);
        return activity.clientSocket;
    }

    private LedData led(String text, int backgroundType, String image) {
        // Arguments are positional. Tests vary only the text, the background type and the image
        // path: 2 comes with an image file, 0 with an empty path.
        return new LedData(0, text, 40, "DEFAULT", 0, Color.WHITE, -1, Color.WHITE, 0, Color.WHITE, 0, 1.0f, 1,
                false, 0, backgroundType, Color.BLACK, -1, 1, image, 0, 0L);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Each row becomes "text|image", for example "Shared|image/custom_image_…". The ORDER BY
        // id puts the newest insert last, which the receive test relies on.
        try (Cursor cursor = app.database.query("SELECT ledText, backgroundCustomImage FROM led_data ORDER BY id", null)) {
            while (cursor.moveToNext()) rows.add(cursor.getString(0) + "|" + cursor.getString(1));
        }
        return rows;
    }

    // ---- jobs ----

    @Test
    public void withoutPermissionsTheScreenAsksThenScansOnlyOnceGranted() {
        shadowOf(radio).setEnabled(true);
        // The radio is on but no permission is granted, so the permission dialog appears before
        // any scan.
        ShareActivity activity = open("action_share_26317564");
        assertEquals(activity.getString(R.string.share_permission_title),
                ((TextView) inDecor(activity, com.kongzue.dialogx.R.id.txt_dialog_title)).getText().toString());
        ShadowActivity shadow = shadowOf(activity);

        confirm(activity);                                   // Allow, then the user denies
        // Robolectric records the request instead of showing a system prompt, so the test feeds
        // the result back itself.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, denied);
        idle();
        assertEquals(activity.getString(R.string.share_permission_needed), title(activity));
        assertFalse(radio.isDiscovering());

        // After a denial the title works as a retry button.
        activity.titleView.performClick();                              // asks again; now granted
        idle();
        confirm(activity);
        asked = shadow.getLastRequestedPermission();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // A fresh int array is all zeros, which is PERMISSION_GRANTED. grantPermissions beforehand
        // makes later permission checks agree with this result.
        activity.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, new int[PERMISSIONS.length]);
        idle();
        assertEquals(activity.getString(R.string.share_searching), title(activity));
        assertTrue(radio.isDiscovering());
    }

    @Test
    public void devicesFoundAreListedByName() {
        ShareActivity activity = start("action_share_26317564");
        assertEquals(activity.getString(R.string.share_searching), title(activity));
        assertTrue(radio.isDiscovering());

        found(device("LEDPAD_Kitchen"));
        found(device("Headphones"));                                    // not an LED Pad receiver
        found(device("LEDPAD_Hall"));
        found(device("LEDPAD_Kitchen"));                                // found again: listed once
        // "Headphones" lacks the LEDPAD_ prefix and is dropped. The repeat of Kitchen is not added
        // again, and the list follows discovery order.
        assertEquals(List.of("Kitchen", "Hall"), listed(activity));
    }

    @Test
    public void sendWritesTheLedAndItsImageToThePeer() throws Exception {
        Bitmap image = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        // The JPEG is written before the LED is posted and the screen opens, so the send path can
        // find the file named in the LED.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "image/custom_image_1.jpg"))) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        app.getLedLiveData().postLedData(led("Hello", 2, "image/custom_image_1.jpg"));
        ShareActivity activity = start("action_share_26317564");

        BluetoothSocket socket = sendToKitchen(activity);
        // The ObjectOutputStream constructor writes its stream header at once, so the app's
        // ObjectInputStream on this socket can open and read the reply.
        ObjectOutputStream peerOut = new ObjectOutputStream(shadowOf(socket).getInputStreamFeeder());
        peerOut.writeObject(77142);                                     // the peer accepts
        peerOut.flush();
        ObjectInputStream peerIn = new ObjectInputStream(shadowOf(socket).getOutputStreamSink());
        // readObject blocks on the sink until the app has written the ShareLedData that follows
        // the accept reply.
        ShareLedData sent = (ShareLedData) peerIn.readObject();
        assertEquals("Hello", sent.ledData.ledText);
        // The image travels inside ShareLedData. JPEG keeps the 20 by 10 size even though it
        // alters the pixels.
        Bitmap sentImage = sent.decodeImage();
        assertEquals(20, sentImage.getWidth());
        assertEquals(10, sentImage.getHeight());

        peerOut.writeObject(37642);                                     // the peer has it
        peerOut.flush();
        await(() -> title(activity).equals(activity.getString(R.string.share_sent_title)));
        // The second reply completes the exchange: the sent title shows and active is cleared.
        assertFalse(activity.active);
    }

    @Test
    public void receiveAsksAndStoresTheLedOnlyWhenAccepted() throws Exception {
        int before = rows().size();
        ShareActivity activity = start("action_receive_3247772");
        assertEquals(activity.getString(R.string.share_ready_to_receive), title(activity));
        // The adapter is renamed with the LEDPAD_ prefix, the one the device list keeps.
        assertEquals("LEDPAD_" + app.getDeviceName(), radio.getName());    // what senders list
        await(() -> activity.serverSocket != null);

        // First sender: declined.
        BluetoothServerSocket first = activity.serverSocket;
        // deviceConnected makes the server socket's pending accept return this socket, as if a
        // sender had connected.
        BluetoothSocket socket = shadowOf(first).deviceConnected(device("Galaxy S21"));
        await(() -> inDecor(activity, R.id.share_request_reject) != null);
        assertEquals("Galaxy S21 wants to share an LED banner with you.",
                ((TextView) inDecor(activity, R.id.share_request_message)).getText().toString());
        inDecor(activity, R.id.share_request_reject).performClick();
        // Declining still writes one reply object to the sender before the link is dropped.
        assertEquals(77143, new ObjectInputStream(shadowOf(socket).getOutputStreamSink()).readObject());
        // After a refusal a new server socket replaces the old one, so a second sender can
        // connect.
        await(() -> activity.serverSocket != first);
        // Two seconds lets the popup leave. The unchanged row count shows that a declined share
        // stores nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the popup leaves
        assertEquals(before, rows().size());

        // Second sender: accepted.
        socket = shadowOf(activity.serverSocket).deviceConnected(device("Galaxy S21"));
        await(() -> inDecor(activity, R.id.share_request_accept) != null);
        inDecor(activity, R.id.share_request_accept).performClick();
        ObjectInputStream peerIn = new ObjectInputStream(shadowOf(socket).getOutputStreamSink());
        assertEquals(77142, peerIn.readObject());
        Bitmap image = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        ObjectOutputStream peerOut = new ObjectOutputStream(shadowOf(socket).getInputStreamFeeder());
        // Built the way a sender would build it: the LED plus a blank 20 by 10 bitmap.
        peerOut.writeObject(new ShareLedData(led("Shared", 2, "image/custom_image_9.jpg"), image));
        peerOut.flush();
        // After storing, the receiver replies with the same integer a sender waits for as its
        // final answer.
        assertEquals(37642, peerIn.readObject());

        await(() -> title(activity).equals(activity.getString(R.string.share_received_title)));
        List<String> rows = rows();
        assertEquals(before + 1, rows.size());
        String stored = rows.get(rows.size() - 1);
        // Only the prefix is fixed. The rest of the path is then taken from the row to find the
        // image and its thumbnail_ copy.
        assertTrue(stored, stored.startsWith("Shared|image/custom_image_"));
        String file = stored.substring("Shared|".length());
        assertTrue(new File(app.getFilesDir(), file).isFile());
        assertTrue(new File(app.getFilesDir(), "thumbnail_" + file).isFile());
        assertTrue(activity.shareTopFragment.isVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the preview's fade
        // After the fade, the top fragment's LedView shows the received text.
        assertEquals("Shared", ((LedView) activity.findViewById(R.id.ledView)).ledConfig.ledText);
    }

    // ---- branches ----

    @Test
    public void bluetoothOffAsksToTurnItOnThenScans() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        ShareActivity activity = open("action_share_26317564");
        assertEquals(activity.getString(R.string.share_bluetooth_off), title(activity));
        // With the radio off, the screen starts ACTION_REQUEST_ENABLE for a result instead of
        // scanning.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());

        // The radio is enabled before RESULT_OK arrives, so the activity finds it on and starts
        // discovery.
        shadowOf(radio).setEnabled(true);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        idle();
        assertEquals(activity.getString(R.string.share_searching), title(activity));
        assertTrue(radio.isDiscovering());
    }

    @Test
    public void aPeerSendingAnObjectOfAnotherClassFailsTheShareOnEitherSide() throws Exception {
        app.getLedLiveData().postLedData(led("Hello", 0, ""));
        ShareActivity sender = start("action_share_26317564");
        ObjectOutputStream peerOut = new ObjectOutputStream(shadowOf(sendToKitchen(sender)).getInputStreamFeeder());
        // A list that holds the accept integer is not an Integer itself, so the sender fails
        // instead of reading the code inside it.
        peerOut.writeObject(new ArrayList<>(Arrays.asList(77142)));     // not a reply code
        peerOut.flush();
        await(() -> sender.getString(R.string.share_failed_toast).equals(ShadowToast.getTextOfLatestToast()));

        // A second activity in the same test. The sender's toast is already asserted, so the
        // latest toast is now the receiver's.
        ShareActivity receiver = start("action_receive_3247772");
        await(() -> receiver.serverSocket != null);
        BluetoothSocket socket = shadowOf(receiver.serverSocket).deviceConnected(device("Galaxy S21"));
        await(() -> inDecor(receiver, R.id.share_request_accept) != null);
        inDecor(receiver, R.id.share_request_accept).performClick();
        assertEquals(77142, new ObjectInputStream(shadowOf(socket).getOutputStreamSink()).readObject());
        peerOut = new ObjectOutputStream(shadowOf(socket).getInputStreamFeeder());
        // A list of strings arrives where ShareLedData is expected, so the receiver fails with its
        // own message.
        peerOut.writeObject(new ArrayList<>(Arrays.asList("Shared")));  // not a ShareLedData
        peerOut.flush();
        await(() -> receiver.getString(R.string.share_receive_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendSaysSoWhenThePeerRefusesOrTheLinkFails() throws Exception {
        app.getLedLiveData().postLedData(led("Hello", 0, ""));
        ShareActivity refused = start("action_share_26317564");
        BluetoothSocket socket = sendToKitchen(refused);
        ObjectOutputStream peerOut = new ObjectOutputStream(shadowOf(socket).getInputStreamFeeder());
        // This integer is the refusal: the sender returns to its waiting title rather than
        // failing.
        peerOut.writeObject(77143);
        peerOut.flush();
        await(() -> title(refused).equals(refused.getString(R.string.share_waiting_title)));

        ShareActivity failed = start("action_share_26317564");
        // Closing the feeder ends the app's input stream, so its pending read fails the way it
        // would on a dropped link.
        shadowOf(sendToKitchen(failed)).getInputStreamFeeder().close();   // the link drops
        await(() -> failed.getString(R.string.share_failed_toast).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(failed.active);
    }
}

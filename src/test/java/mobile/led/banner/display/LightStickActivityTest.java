/*
 * Robolectric tests of the light stick screen, driven through its real views. Settings are kept as
 * Gson JSON under lightStickData in the userData preferences. The store helper seeds them before
 * an activity opens, and stored reads back what the screen wrote on stop. Tapping the stick shows
 * the tool panel. Its seek bars are driven through their listeners, and its colour strip is laid
 * out by hand so that view holders exist. The tests check the animation that each mode and speed
 * gives, window brightness, colour choice and the custom colours shared through the application.
 */
package mobile.led.banner.display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.frequent.LightStickData;
import app.frequent.LightStickFragment;

import com.google.gson.Gson;
import com.jaygoo.widget.RangeSeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LightStickActivityTest {

    @After
    public void closeDatabase() {
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE. The custom colours test seeds this same file for the
        // application to read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userData", 0);
    }

    /** Stores settings as the screen saves them: mode, speed, colour and brightness. */
    private static void store(int mode, int speed, int color, float intensity) {
        LightStickData data = new LightStickData();
        data.mode = mode;
        data.speed = speed;
        data.color = color;
        data.intensity = intensity;
        prefs().edit().putString("lightStickData", new Gson().toJson(data)).commit();
    }

    private static LightStickData stored() {
        return new Gson().fromJson(prefs().getString("lightStickData", null), LightStickData.class);
    }

    private static ActivityController<LightStickActivity> open() {
        // setup drives the new activity through create, start and resume, so its views are ready
        // to click.
        return Robolectric.buildActivity(LightStickActivity.class).setup();
    }

    private static void idle() {
        // Advances the main looper clock by one second, running posted and delayed work that falls
        // due in that span, such as fragment transactions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the stick, which shows the tool panel, and returns the panel. */
    private static LightStickFragment panel(LightStickActivity activity) {
        activity.getLightStickView().performClick();
        idle();
        return activity.lightStickToolFragment;
    }

    /** Drags a bar of the panel to step (of 1000) and lets go. */
    private static void drag(LightStickFragment panel, int id, int step) {
        // The RangeSeekBar's first child is taken as the SeekBar. Its listener is called directly
        // with fromUser true and then with the release, so handlers that act on release also run.
        SeekBar bar = (SeekBar) ((RangeSeekBar) panel.requireView().findViewById(id)).getChildAt(0);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onProgressChanged(bar, step, true);
        listener.onStopTrackingTouch(bar);
    }

    private static View swatch(LightStickFragment panel, int position) {
        RecyclerView strip = panel.lightColorSelectorView.colorRecyclerView;
        // The strip has no size in a test, so it is measured and laid out at 2000 by 200. Without
        // this no view holder exists and the lookup returns null.
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, 200);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<?> strip(LightStickFragment panel) {
        // The items are ints: custom colours come first, then an Integer.MAX_VALUE entry, then
        // fixed colours. The tests below rely on this order.
        return panel.lightColorSelectorView.colorAdapter.getItems();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // isShown also requires every ancestor to be visible and attached, so hidden views are
        // skipped.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are walked from last to first, so the latest-added child and its subtree
            // are searched before earlier ones.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void openShowsTheStoredStickAndAnimatesInItsMode() {
        // firstLaunched is set to false before HomeActivity starts, and its back button is then
        // expected to start LightStickActivity. Both opens below reuse that intent.
        prefs().edit().putBoolean("firstLaunched", false).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.backBtn).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LightStickActivity.class.getName(), intent.getComponent().getClassName());
        LightStickActivity first = Robolectric.buildActivity(LightStickActivity.class, intent).setup().get();
        // With nothing stored, the stick starts in mode 0 at intensity 0.5 and no animator is
        // made.
        assertEquals(0, first.getLightStickView().data.mode);
        assertEquals(0.5f, first.getLightStickView().data.intensity, 0f);
        assertNull(first.animator);

        // Mode 3 at speed 30 gives a 700 ms repeating animation. Other tests get 800 at speed 20,
        // 600 at 40 and 1000 at 0, so the duration falls by 10 ms per speed step from 1000.
        store(3, 30, Color.GREEN, 0.8f);
        LightStickActivity activity = Robolectric.buildActivity(LightStickActivity.class, intent).setup().get();

        LightStickView stick = activity.getLightStickView();
        assertEquals(Color.GREEN, stick.data.color);
        assertEquals(Color.GREEN, stick.glowPaint.getColor());
        assertEquals(0.8f, stick.data.intensity, 0f);
        assertEquals(ValueAnimator.INFINITE, shadowOf(activity.animator).getActualRepeatCount());
        assertEquals(700, activity.animator.getDuration());
        // Halfway through its cycle, mode 3 sets the stick's alpha to 0.5.
        activity.animator.setCurrentFraction(0.5f);
        assertEquals(0.5f, stick.getAlpha(), 0.001f);
    }

    @Test
    public void tapTogglesThePanelAndBackButtonAndBackFinishes() {
        LightStickActivity activity = open().get();
        // The back button starts invisible and is shown and hidden together with the panel.
        assertEquals(View.INVISIBLE, activity.backBtn.getVisibility());

        LightStickFragment panel = panel(activity);
        assertTrue(panel.isAdded() && panel.requireView().isShown());
        assertEquals(View.VISIBLE, activity.backBtn.getVisibility());

        // A second tap hides the panel, but the fragment stays added.
        activity.getLightStickView().performClick();
        idle();
        assertTrue(panel.isHidden());
        assertFalse(activity.backBtn.isShown());

        // Back finishes the activity even while the panel is hidden.
        activity.backBtn.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedColourIsShownStoredOnStopAndShownOnTheNextOpen() {
        ActivityController<LightStickActivity> controller = open();
        LightStickFragment panel = panel(controller.get());
        // Three past the Integer.MAX_VALUE entry lands on one of the fixed colours after it.
        int position = strip(panel).indexOf(Integer.MAX_VALUE) + 3;
        int color = (Integer) strip(panel).get(position);

        // A long click applies the colour. Pausing and stopping writes it, and a fresh open draws
        // the stick in it.
        swatch(panel, position).performLongClick();
        assertEquals(color, controller.get().getLightStickView().glowPaint.getColor());
        controller.pause().stop();
        assertEquals(color, stored().color);

        assertEquals(color, open().get().getLightStickView().glowPaint.getColor());
    }

    @Test
    public void eachModeRunsItsAnimationAndTheMenuMarksIt() {
        // Speed 20 gives 800 ms, which is checked for every mode below.
        store(0, 20, Color.WHITE, 0.5f);
        LightStickActivity activity = open().get();
        // A single menu view opens the mode list and shows the current mode's name.
        View menu = panel(activity).requireView().findViewById(R.id.menu_shake_pop);
        LightStickView stick = activity.getLightStickView();
        List<Integer> palette = new ArrayList<>();
        // Colours from the color_red array, used to tell which modes switch to palette colours.
        for (int color : activity.getResources().getIntArray(R.array.color_red)) {
            palette.add(color);
        }
        // Alpha at a tenth and at half of the cycle, for modes 1 to 5.
        float[][] alphas = {{1f, 1f}, {0f, 1f}, {0f, 0.5f}, {0f, 1f}, {0f, 0.5f}};
        ListView list = null;
        // Mode 0 comes last, and the loop breaks there after its checks.
        for (int mode : new int[]{1, 2, 3, 4, 5, 0}) {
            menu.performClick();
            idle();
            list = find(activity.getWindow().getDecorView(), ListView.class);
            // List positions match mode numbers, so clicking position mode selects that mode.
            list.performItemClick(null, mode, mode);
            idle();
            assertEquals(mode, stick.data.mode);
            String label = ((TextView) menu.findViewById(R.id.menu_name)).getText().toString();
            // The menu label takes the text of the chosen item.
            assertEquals(list.getAdapter().getItem(mode).toString(), label);
            // Mode 0 leaves the stick at full alpha in its stored white.
            if (mode == 0) {
                assertEquals(1f, stick.getAlpha(), 0f);
                assertEquals(Color.WHITE, stick.glowPaint.getColor());
                break;
            }
            ValueAnimator animator = activity.animator;
            assertEquals(ValueAnimator.INFINITE, shadowOf(animator).getActualRepeatCount());
            assertEquals(800, animator.getDuration());
            // Alpha is sampled at a tenth and at half of the cycle and compared with the table
            // above. For example, mode 3 goes from 0 to 0.5.
            animator.setCurrentFraction(0.1f);
            float dim = stick.getAlpha();
            int color = stick.glowPaint.getColor();
            animator.setCurrentFraction(0.5f);
            assertArrayEquals(alphas[mode - 1], new float[]{dim, stick.getAlpha()}, 0.001f);
            // 1 fades between palette colours, 2 and 3 keep the stick's colour, 4 and 5 switch.
            assertEquals(mode == 1, color != stick.glowPaint.getColor());
            assertEquals(mode == 2 || mode == 3, color == Color.WHITE);
            assertEquals(mode >= 4, palette.contains(color));
        }
        menu.performClick();
        idle();
        list = find(activity.getWindow().getDecorView(), ListView.class);
        // After the switch back to mode 0, only item 0 carries the check-mark prefix.
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 0, list.getAdapter().getItem(i).toString().startsWith("√ "));
        }
    }

    @Test
    public void releasedSpeedRestartsTheAnimationAtItsDuration() {
        // Mode 2 at speed 0 starts with a 1000 ms animator.
        store(2, 0, Color.WHITE, 0.5f);
        ActivityController<LightStickActivity> controller = open();
        LightStickActivity activity = controller.get();
        ValueAnimator before = activity.animator;
        assertEquals(1000, before.getDuration());

        // Releasing the speed bar at step 500 sets speed 40. A new animator is started at 600 ms
        // in place of the old one.
        drag(panel(activity), R.id.light_stick_test_seek_bar, 500);

        assertEquals(40, activity.getLightStickView().data.speed);
        assertNotSame(before, activity.animator);
        assertTrue(activity.animator.isStarted());
        assertEquals(600, activity.animator.getDuration());
        controller.pause().stop();
        assertEquals(40, stored().speed);
    }

    @Test
    public void brightnessBarSetsTheWindowAndIsStored() {
        ActivityController<LightStickActivity> controller = open();
        LightStickActivity activity = controller.get();

        // Step 300 of 1000 becomes a window brightness of 0.3, and the same value is stored as
        // intensity on stop.
        drag(panel(activity), R.id.brightness_adjustment_bar, 300);

        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        controller.pause().stop();
        assertEquals(0.3f, stored().intensity, 0.001f);
    }

    @Test
    public void customColoursAreSharedAddedAndDeleted() {
        // Seeding customColorValue in this file makes red and blue appear before the
        // Integer.MAX_VALUE entry.
        prefs().edit().putString("customColorValue", "[" + Color.RED + "," + Color.BLUE + "]").commit();
        LightStickActivity activity = open().get();
        LightStickFragment panel = panel(activity);
        assertEquals(Arrays.asList(Color.RED, Color.BLUE, Integer.MAX_VALUE), strip(panel).subList(0, 3));

        // This opens a colour picker dialog. Confirming it adds one colour to the front of the
        // application's custom list, and the strip shows the new colour too.
        panel.requireView().findViewById(R.id.palette_color_change).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<?> custom = LedPadApplication.instance.customColorLiveData.colors.getValue();
        assertEquals(3, custom.size());
        assertEquals(Arrays.asList(custom.get(0), Color.RED, Color.BLUE, Integer.MAX_VALUE), strip(panel).subList(0, 4));

        // After the added colour, position 1 is red. Clicking it brings up a close control in the
        // window, and clicking that removes red from the strip.
        swatch(panel, 1).performClick();
        idle();
        View close = activity.getWindow().getDecorView().findViewById(R.id.close);
        close.performClick();
        idle();
        assertEquals(Arrays.asList(custom.get(0), Color.BLUE, Integer.MAX_VALUE), strip(panel).subList(0, 3));
    }
}

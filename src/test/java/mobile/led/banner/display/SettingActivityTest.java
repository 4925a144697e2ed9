/*
 * Robolectric tests of the settings screen. Each test builds a fresh activity, acts on its views
 * and checks the userData preferences, started intents, toasts or shown fragments. They cover the
 * version row's feedback mail, editing the pad name, the back button, the hidden promo card with
 * its purchase plan picker, and DeviceLimits.checkLimit.
 */
package mobile.led.banner.display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frequent.DeviceLimits;
import app.frequent.PurchaseSelectorFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void closeDatabase() {
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    private static SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userData", 0);
    }

    @Test
    public void versionRowShowsTheVersionAndOffersFeedbackMail() {
        SettingActivity activity = start();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.setting_activity_version_value)).getText().toString());

        // Clicking the version row starts a chooser that wraps an ACTION_SEND mail to the
        // developer address with the feedback subject. Its body must name the device model and app
        // version 1.0.
        activity.findViewById(R.id.setting_activit_version).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{activity.getString(R.string.DeveloperEmail)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(Build.MODEL) && text.contains("App version: 1.0"));
    }

    @Test
    public void padNameIsShownSavedOnDoneOrIconAndAnEmptyOneIsRefused() {
        prefs().edit().putString("deviceName", "OldPad").commit();
        EditText name = start().findViewById(R.id.setting_pad_name_padname);
        // A stored name is shown in the field on open.
        assertEquals("OldPad", name.getText().toString());

        name.setText("NewPad");
        // The Done action saves the field under deviceName, and a new activity reads it back.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("NewPad", prefs().getString("deviceName", null));
        SettingActivity next = start();
        name = next.findViewById(R.id.setting_pad_name_padname);
        assertEquals("NewPad", name.getText().toString());

        View icon = next.findViewById(R.id.setting_pad_name_button);
        // The icon is clicked while the field has focus, and it saves the field's text.
        name.requestFocus();
        name.setText("IconPad");
        icon.performClick();
        assertEquals("IconPad", prefs().getString("deviceName", null));

        // An empty name is refused both by Done and by the icon. Each shows the empty-name toast,
        // two in all, and the stored name stays IconPad.
        name.setText("");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        icon.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(next.getString(R.string.toast_empty_name), ShadowToast.getTextOfLatestToast());
        assertEquals("IconPad", prefs().getString("deviceName", null));
    }

    @Test
    public void backFinishesAndThePromoCardStaysHidden() {
        SettingActivity activity = start();
        // The promo card starts gone. The picker test still clicks it, since performClick runs the
        // listener whatever the view's visibility.
        assertEquals(View.GONE, activity.findViewById(R.id.setting_activity_promo).getVisibility());

        activity.findViewById(R.id.setting_activity_back).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void limitsAreNeverReachedAndThePlanPickerSelectsInBothRows() {
        SettingActivity activity = start();
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (int type = 1; type <= 9; type++) {
            // Each of types 1 to 9 at a count of 5000 is under its limit, so checkLimit returns
            // false and adds no fragment.
            assertFalse("type " + type, DeviceLimits.checkLimit(type, 5000, fragments));
        }
        // Running the looper first lets any fragment commit take effect before the empty check.
        ShadowLooper.idleMainLooper();
        assertTrue(fragments.getFragments().isEmpty());

        // The hidden promo card's listener builds the same dialog checkLimit shows at a limit.
        activity.findViewById(R.id.setting_activity_promo).performClick();
        ShadowLooper.idleMainLooper();
        PurchaseSelectorFragment picker = (PurchaseSelectorFragment) fragments.getFragments().get(0);
        RecyclerView top = picker.requireView().findViewById(R.id.topPurchaseSelectorView);
        RecyclerView bottom = picker.requireView().findViewById(R.id.bottomPurchaseSelectorView);
        // The picker shows three plans in each of its two rows.
        assertEquals(3, top.getAdapter().getItemCount());
        assertEquals(3, bottom.getAdapter().getItemCount());

        // Choosing position 1 in the top row marks position 1 and unmarks position 2 in both rows,
        // so the two rows share one selection.
        top.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();

        for (RecyclerView row : new RecyclerView[]{top, bottom}) {
            assertEquals(View.VISIBLE, indicator(row, 1));
            assertEquals(View.INVISIBLE, indicator(row, 2));
        }
    }

    /**
     * Returns the visibility of the selection indicator in the item at that position. The row must
     * already be laid out, or the holder lookup gives null.
     */
    private static int indicator(RecyclerView row, int position) {
        return row.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.purchase_item_indicator).getVisibility();
    }
}

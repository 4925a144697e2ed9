/*
 * Robolectric tests of the home screen. Each test seeds shared preferences and the Room database
 * through the LedPadApplication instance, builds HomeActivity, and then waits with await until the
 * banner's live query result has reached the main thread. Helpers click buttons and dialog
 * buttons, step the looper by the clock and draw frames. They read back what the screen shows,
 * what the app's LED live data holds, and which rows led_data contains. The After method closes
 * and clears the static database and unpauses the choreographer, so no test's clock or data leaks
 * into the next.
 */
package mobile.led.banner.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import app.frequent.LedData;
import app.frequent.RecycleListenerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The application Robolectric created for this test; its database and sharedPreferences are
     * the ones the activity under test reads and writes.
     */
    private final LedPadApplication app = (LedPadApplication) RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // Closing and then nulling the static instance means no later test can reach this closed
        // database through the field.
        AppDatabase.instance.close();
        AppDatabase.instance = null;
        // Tests that pause the choreographer, so that frames follow the looper clock, leave it
        // paused; this resets it whether or not the test passed.
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Each call gives a row with id 0, a fixed style and the given time; home() passes 1000, 2000,
     * ... so insertion order and time order agree.
     */
    private static LedData led(String text, long time) {
        return new LedData(0, text, 40, "DEFAULT", 0, Color.WHITE, -1, Color.WHITE, 0, Color.WHITE, 0, 1.0f, 1,
                false, 0, 0, Color.BLACK, -1, 1, "", 0, time);
    }

    /** Room's live query runs on its own thread: idles the main looper until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling plus a 10 ms sleep, about five seconds; the assert after
        // the loop fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> texts(HomeActivity home) {
        List<String> texts = new ArrayList<>();
        // The texts in the banner's own order, which is newest first; the delete tests compare
        // against that order.
        for (LedData led : home.bannerView.getData()) texts.add(led.ledText);
        return texts;
    }

    private List<String> storedTexts() {
        List<String> texts = new ArrayList<>();
        // Ordered by id, so the list follows insertion order, unlike the banner's newest-first
        // order: after a copy it ends with the new row.
        try (Cursor cursor = app.database.query("SELECT ledText FROM led_data ORDER BY id", null)) {
            while (cursor.moveToNext()) texts.add(cursor.getString(0));
        }
        return texts;
    }

    /** Home with the given rows (oldest first) shown in the banner, past the first launch. */
    private HomeActivity home(String... oldestFirst) throws InterruptedException {
        // Without this flag set to false, HomeActivity starts the guide (see the first-launch
        // test) instead of only the banner.
        app.sharedPreferences.edit().putBoolean("firstLaunched", false).commit();
        // For example, home("a", "b", "c") stores a at 1000, b at 2000 and c at 3000 before the
        // activity exists.
        for (int i = 0; i < oldestFirst.length; i++) app.database.ledDataDao().insertLedData(led(oldestFirst[i], 1000L * (i + 1)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Both parts must hold, so with no rows the helper returns only once the activity has
        // switched to its empty view.
        await(() -> home.bannerView.getData().size() == oldestFirst.length && home.showingEmptyView == (oldestFirst.length == 0));
        return home;
    }

    private static Intent click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        // The intent the click started, or null if it started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    private LedData posted() {
        // Play, edit, copy, new and send hand the LED to the next screen through this live data;
        // the tests compare its current value with the shown item.
        return (LedData) app.getLedLiveData().ledDataLive.getValue();
    }

    /** Lays out and draws the screen once, as a display frame does; the indicator writes its texts in onDraw. */
    private static void frame(HomeActivity home) {
        // Idles first so pending page changes are applied; drawing into a 1x1 bitmap still runs
        // every view's onDraw, which is where the indicator updates its texts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    /** Runs the main looper frame by frame for the given time. */
    private static void play(int millis) {
        // Ten-millisecond steps: play(250) is 25 steps, and with the choreographer paused each
        // step gives running animators one frame.
        for (int t = 0; t < millis; t += 10) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }

    /** Clicks a button of the DialogX dialog that shows in the activity's window. */
    private static void dialogButton(Activity activity, int id) {
        // The first idle lets the dialog add its views to the window before the lookup; the second
        // runs what the click posted.
        ShadowLooper.idleMainLooper();
        activity.getWindow().getDecorView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Delete, then the dialog's button, then the time the card's fade takes. */
    private static void delete(HomeActivity home, int button) {
        home.findViewById(R.id.deleteBtn).performClick();
        dialogButton(home, button);
        // One second covers the card's fade, which has to finish before the row is deleted (the
        // delete test checks both moments).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void startShowsTheEmptyViewThenTheNewestBannerWithItsPageTitleAndTime() throws Exception {
        // Started with no rows, so the empty view shows and the list is hidden.
        HomeActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_list_empty_rl).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_list_ll).getVisibility());

        // Inserted after the start: the live query pushes the new rows to the running activity.
        app.database.ledDataDao().insertLedData(led("older", 1000L));
        app.database.ledDataDao().insertLedData(led("newest", 2000L));
        await(() -> home.bannerView.getData().size() == 2);
        frame(home);

        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_list_empty_rl).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_create_share_bottom_ll).getVisibility());
        // Newest first: the banner opens on "newest", page 1 of 2, and the info line is its time
        // in the given pattern.
        assertEquals("1/2", home.countText.getText().toString());
        assertEquals("newest", home.titleText.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(2000L)), home.infoText.getText().toString());
    }

    @Test
    public void aCardStopsItsScrollAndBlinkOffTheWindowAndStartsThemAgainWhenBack() throws Exception {
        ShadowChoreographer.setPaused(true);   // frames follow the clock, so the endless animators run on
        app.sharedPreferences.edit().putBoolean("firstLaunched", false).commit();
        LedData blinking = led("a", 1000L);
        // Sparkle value 2 gives the card a running blink animator, which the test stops and
        // restarts along with the scroll.
        blinking.sparkleEnable = 2;
        app.database.ledDataDao().insertLedData(blinking);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Up to 300 rounds, until Room's result has produced the card view.
        for (int i = 0; i < 300 && home.findViewById(R.id.ledView) == null; i++) {
            play(10);
            Thread.sleep(10);
        }
        play(200);
        LedView card = home.findViewById(R.id.ledView);
        assertTrue(card.scrollAnimator.isRunning() && card.getBlinkAnimator().isRunning());

        ViewGroup page = (ViewGroup) card.getParent();   // as a pager detaches a cached card
        page.removeView(card);
        // Taking the card out of its window stops both animators; putting it back and 50 ms of
        // frames start them again.
        assertFalse(card.scrollAnimator.isRunning() || card.getBlinkAnimator().isRunning());
        page.addView(card);
        play(50);
        assertTrue(card.scrollAnimator.isRunning() && card.getBlinkAnimator().isRunning());
    }

    @Test
    public void firstLaunchGuideFadesBetweenStepsAndOpensUntilItsTermsAreAccepted() {
        // firstLaunched is never set here, so the home screen starts the guide at once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), started.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, started).setup().get();
        assertEquals(guide.getString(R.string.guide_title_1), guide.titleView.getText().toString());

        ShadowChoreographer.setPaused(true); // frames follow the clock, so the fade can be seen halfway
        guide.findViewById(R.id.guideNext).performClick();
        // 250 ms into the step change, all three views share one alpha strictly between 0 and 1;
        // 1000 ms later the fade is over and step two's texts show.
        play(250);
        assertTrue(guide.animating);
        float alpha = guide.titleView.getAlpha();
        assertTrue(alpha > 0f && alpha < 1f && guide.descView.getAlpha() == alpha && guide.ledView.getAlpha() == alpha);
        play(1000);
        assertFalse(guide.animating);
        assertEquals(1f, guide.titleView.getAlpha(), 0f);
        assertEquals(guide.getString(R.string.guide_title_2), guide.titleView.getText().toString());
        assertEquals(guide.getString(R.string.guide_desc_2), guide.descView.getText().toString());
        assertEquals(guide.getString(R.string.guide_title_2), guide.ledData.ledText);

        guide.findViewById(R.id.guideStart).performClick();
        // Declining the terms finishes the guide but keeps firstLaunched at true (true is also the
        // default when the key is absent).
        dialogButton(guide, R.id.btn_selectNegative);
        assertTrue(guide.isFinishing());
        assertTrue(app.sharedPreferences.getBoolean("firstLaunched", true));

        // The same intent again; this time the terms are accepted.
        guide = Robolectric.buildActivity(GuideActivity.class, started).setup().get();
        guide.findViewById(R.id.guideStart).performClick();
        dialogButton(guide, R.id.btn_selectPositive);
        assertTrue(guide.isFinishing());
        assertFalse(app.sharedPreferences.getBoolean("firstLaunched", true));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With firstLaunched now false, the home screen starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void onPageKPlayEditCopyAndSendTakeItemK() throws Exception {
        HomeActivity home = home("a", "b", "c");
        // No smooth scroll, so the page changes at once; the frame then redraws the indicator.
        home.bannerView.setCurrentItem(1, false);
        frame(home);
        assertEquals("2/3", home.countText.getText().toString());
        assertEquals("b", home.titleText.getText().toString());
        LedData shown = home.bannerView.getData().get(1);

        // Play, edit and send each start an activity and post the very LedData of page 2, which
        // assertSame checks.
        for (int id : new int[]{R.id.btnPlay, R.id.editBtn, R.id.sendBtn}) {
            assertNotNull(click(home, id));
            assertSame(shown, posted());
        }
        click(home, R.id.copyBtn);
        // Only the text is compared for copy: copy saves as a separate row (see its own test).
        assertEquals("b", posted().ledText);
    }

    @Test
    public void newOpensTheEditorOnADefaultLed() throws Exception {
        HomeActivity home = home("a");
        Intent intent = click(home, R.id.newBtn);
        assertEquals(LedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("create", intent.getStringExtra("action"));
        // A new LED has id 0 and the default text "Preview".
        assertEquals(0, posted().id);
        assertEquals("Preview", posted().ledText);
    }

    @Test
    public void playOpensTheShownLed() throws Exception {
        HomeActivity home = home("a", "b");
        Intent intent = click(home, R.id.btnPlay);
        assertEquals(LedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("play", intent.getStringExtra("action"));
        // Page 0 is the newest row, here "b".
        assertSame(home.bannerView.getData().get(0), posted());
    }

    @Test
    public void editSavesIntoTheSameRow() throws Exception {
        HomeActivity home = home("a", "b");
        Intent intent = click(home, R.id.editBtn);
        assertEquals(LedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("edit", intent.getStringExtra("action"));
        // The edit changes the posted object itself; updateLedData then writes it back into b's
        // row, so the row count stays at two.
        posted().ledText = "b edited";
        app.updateLedData();
        assertEquals(Arrays.asList("a", "b edited"), storedTexts());
    }

    @Test
    public void copySavesANewRowAndLeavesTheOriginal() throws Exception {
        HomeActivity home = home("a", "b");
        Intent intent = click(home, R.id.copyBtn);
        assertEquals(LedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("copy", intent.getStringExtra("action"));
        posted().ledText = "b copy";
        app.updateLedData();
        // The copy becomes a third row, and the banner's first item still reads "b".
        assertEquals(Arrays.asList("a", "b", "b copy"), storedTexts());
        assertEquals("b", home.bannerView.getData().get(0).ledText);
    }

    @Test
    public void deleteAsksThenFadesTheCardAndDeletesItsRow() throws Exception {
        HomeActivity home = home("a", "b", "c");
        home.bannerView.setCurrentItem(1, false);
        frame(home);
        delete(home, R.id.btn_selectNegative);
        // Declining keeps all three rows.
        assertEquals(Arrays.asList("a", "b", "c"), storedTexts());

        // The adapter caches page views by LedData id; this is the view of "b", on page index 1.
        View card = ((RecycleListenerAdapter) home.bannerView.getAdapter()).cache.get(home.bannerView.getData().get(1).id);
        ShadowChoreographer.setPaused(true); // frames follow the clock: the fade is checked halfway, before the row goes
        home.findViewById(R.id.deleteBtn).performClick();
        dialogButton(home, R.id.btn_selectPositive);
        play(150);
        // Halfway through the fade, the card is partly transparent while its row still exists.
        assertTrue(card.getAlpha() < 1f);
        assertEquals(Arrays.asList("a", "b", "c"), storedTexts());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("a", "c"), storedTexts());
        // Left newest first: c, a. The pager stays on index 1, which now holds "a".
        await(() -> texts(home).equals(Arrays.asList("c", "a")));
        frame(home);
        assertEquals("a", home.titleText.getText().toString());
        View shown = ((RecycleListenerAdapter) home.bannerView.getAdapter()).cache.get(home.bannerView.getData().get(1).id);
        // The view now on that page is a different card and is fully opaque.
        assertEquals(1f, shown.getAlpha(), 0f);
    }

    @Test
    public void deletingOnTheLastPageShowsTheNewLastAndDeletingTheOnlyOneShowsTheEmptyView() throws Exception {
        HomeActivity home = home("a", "b");
        home.bannerView.setCurrentItem(1, false);
        frame(home);
        // Pages run b, a, so index 1 is "a"; deleting it leaves "b" as the only page, 1/1.
        delete(home, R.id.btn_selectPositive);
        await(() -> texts(home).equals(Arrays.asList("b")));
        frame(home);
        assertEquals("1/1", home.countText.getText().toString());
        assertEquals("b", home.titleText.getText().toString());

        // Deleting the last remaining row shows the empty view and hides the bottom bar.
        delete(home, R.id.btn_selectPositive);
        await(() -> home.showingEmptyView);
        assertEquals(Arrays.asList(), storedTexts());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_list_empty_rl).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_create_share_bottom_ll).getVisibility());
    }

    @Test
    public void otherButtonsOpenSettingsLightStickAndShare() throws Exception {
        HomeActivity home = home("a");
        assertEquals(SettingActivity.class.getName(), click(home, R.id.settingBtn).getComponent().getClassName());
        assertEquals(LightStickActivity.class.getName(), click(home, R.id.backBtn).getComponent().getClassName());
        // The receive and share buttons both open ShareActivity and differ only in the action
        // extra.
        Intent receive = click(home, R.id.moreBtn);
        assertEquals(ShareActivity.class.getName(), receive.getComponent().getClassName());
        assertEquals("action_receive_3247772", receive.getStringExtra("action"));
        Intent share = click(home, R.id.sendBtn);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("action_share_26317564", share.getStringExtra("action"));
    }
}

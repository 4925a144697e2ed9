/*
 * Robolectric tests of the LED editor. Each test posts a LedData to the app's LED live data and
 * starts LedActivity with an action extra ("edit", "copy", "create" or "play"). It then works the
 * four tool tabs by taps at computed points and checks the posted data, the LED view's config and
 * paint, and pixels it draws. Native graphics mode lets those pixel reads see real colours. A
 * default uncaught-exception handler, installed before and restored after each test, gathers
 * errors from the LED view's render threads, and the After method fails the test if any arrived.
 * The same method also closes and clears the static database.
 */
package mobile.led.banner.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.animation.ValueAnimator;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaygoo.widget.RangeSeekBar;
import com.skydoves.colorpickerview.ColorPickerView;

import app.frequent.AppInfo;
import app.frequent.BackgroundSelectorFragment;
import app.frequent.CustomFrequent;
import app.frequent.FrequentUsedFragment;
import app.frequent.ImageAdapter;
import app.frequent.ImageItem;
import app.frequent.LedData;
import app.frequent.LedFragment;
import app.frequent.MenuFragment;
import app.frequent.SwatchAdapter;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LedActivityTest {

    /**
     * The application Robolectric created; its live data, database and preferences are shared with
     * the activity under test.
     */
    private final LedPadApplication app = (LedPadApplication) RuntimeEnvironment.getApplication();

    /** Exceptions of the LED view's render threads, which would end the app on a device. */
    private final List<Throwable> threadErrors = new CopyOnWriteArrayList<>();
    /**
     * Taken when the test object is built, before watchThreads replaces it, so closeDatabase can
     * put the previous handler back.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void watchThreads() {
        // Errors are collected instead of handled the default way; the list is copy-on-write
        // because threads other than the test thread add to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> threadErrors.add(error));
    }

    @After
    public void closeDatabase() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        AppDatabase.instance.close();
        AppDatabase.instance = null;
        ShadowChoreographer.setPaused(false);
        // Checked last, so the handler, database and choreographer are restored even when a render
        // thread failed.
        assertEquals(Arrays.asList(), threadErrors);
    }

    // ---- helpers ----

    private static LedData led(int id, String text) {
        // The given id, font size 100, animation speed 0 (standing text) and time 0.
        return new LedData(id, text, 100, "DEFAULT", 0, Color.WHITE, -1, Color.WHITE, 0, Color.WHITE, 0, 0f, 1,
                false, 0, 0, Color.BLACK, -1, 1, "", 0, 0L);
    }

    private LedData data() {
        return (LedData) app.getLedLiveData().ledDataLive.getValue();
    }

    private static void idle() {
        // Moves the main looper clock on 50 ms and runs every task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Kept so that a test can pause, stop and destroy its activity and then start a fresh one.
     */
    private ActivityController<LedActivity> controller;

    /** Opens the editor the way the home screen does: the LedData is posted, then the screen starts. */
    private LedActivity start(String action, LedData ledData) {
        app.getLedLiveData().postLedData(ledData);
        Intent intent = new Intent(app, LedActivity.class).putExtra("action", action);
        // setup() takes the activity from create through resume; the idle runs what it posted
        // while starting.
        controller = Robolectric.buildActivity(LedActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 10 ms apart, which views treat as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps tab i (0 style, 1 texts, 2 effects, 3 background) of the tool bar and returns its panel. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T openTab(LedActivity activity, int tab, Class<T> panel) {
        View bar = activity.findViewById(R.id.tool_tab_bar);
        // The bar counts as four equal tabs, and each tap hits a tab's centre: tab 2 on a 400 px
        // bar is tapped at x = 400 * 2.5 / 4 = 250.
        tap(bar, bar.getWidth() * (tab + 0.5f) / 4, bar.getHeight() / 2f);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (panel.isInstance(fragment)) {
                // The panel has to be attached and visible after the tap; if no fragment of that
                // class exists, the test fails below.
                assertTrue(fragment.isVisible());
                return (T) fragment;
            }
        }
        throw new AssertionError("no panel " + panel);
    }

    /** A tap at a fraction of the seek bar's width, as a finger lifts there. */
    private static void slide(RangeSeekBar bar, float fraction) {
        View inner = bar.getChildAt(0);
        // The tap goes to the bar's first child: 0.3 of a 500 px wide child lands at x 150.
        tap(inner, inner.getWidth() * fraction, inner.getHeight() / 2f);
    }

    /** Waits for what the LED view renders on its own thread. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 20 ms sleep and a 50 ms idle, about two seconds of wall time,
        // before the final assert.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static View item(RecyclerView list, int position) {
        // The holder exists only once its position is laid out, so the list is scrolled there and
        // idled first; otherwise the lookup returns null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends View> T inDecor(Activity activity, int id) {
        // DialogX dialogs are added to the activity's decor view, so they are searched there
        // rather than in the content view.
        return activity.getWindow().getDecorView().findViewById(id);
    }

    private static int pixel(LedView view, int x, int y) {
        // Draws the whole view at its own size, so any pixel inside the view can be read.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static void assertColor(int expected, int actual) {
        // A colour matches when the channel differences sum to under 24 and the pixel is opaque:
        // 0xFFE53935 against 0xFFE03A30 gives 5 + 1 + 5 = 11.
        int distance = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual), distance < 24 && Color.alpha(actual) == 255);
    }

    // ---- jobs ----

    @Test
    public void quickInputChangesTheTextAtOnceAndAnEmptySubmissionOnlyShowsTheHint() throws Exception {
        LedActivity activity = start("edit", led(0, "Old"));
        FrequentUsedFragment texts = openTab(activity, 1, FrequentUsedFragment.class);

        LedView view = activity.ledView;
        // Cleared first, so the later check sees only redraws caused by the new text.
        shadowOf(view).clearWasInvalidated();
        texts.quickFrequentUsedEditText.setText("Hello");
        assertEquals("Hello", data().ledText);
        // Typing in the quick field updates both the posted data and the view's config at once,
        // without any idling.
        assertEquals("Hello", view.ledConfig.ledText);
        await(() -> shadowOf(view).wasInvalidated());    // the still text is drawn anew

        // A click on the quick field opens the input dialog filled with the current text.
        texts.quickFrequentUsedEditText.performClick();
        idle();
        EditText field = inDecor(activity, R.id.quick_input_edit);
        assertEquals("Hello", field.getText().toString());
        field.setText("");
        // An empty submission only sets the hint on the field; the data keeps "Hello".
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(R.string.frequent_text_empty_hint), field.getHint().toString());
        assertEquals("Hello", data().ledText);

        field.setText("World");
        // A non-empty submission with the IME's done action applies the text.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("World", data().ledText);
        assertEquals("World", activity.ledView.ledConfig.ledText);
    }

    @Test
    public void frequentTextsAreListedAddedKeptUsedAndSwipedAwayRowByRow() {
        app.database.customFrequentDao().insertAdapter.insert(new CustomFrequent(0, "stored"));
        // Runs the application's onCreate again so it loads the row inserted just above; the first
        // assert shows that the lists start from it.
        app.onCreate();
        LedActivity activity = start("edit", led(0, "Old"));
        FrequentUsedFragment texts = openTab(activity, 1, FrequentUsedFragment.class);
        assertEquals(Arrays.asList("stored"), texts.quickFrequentUsedAdapter.getItems());

        // The title opens the full list dialog, whose add button each pass presses.
        texts.frequentUsedTitleView.performClick();
        idle();
        for (String text : new String[]{"first", "second"}) {
            inDecor(activity, R.id.frequent_list_add).performClick();
            idle();
            EditText field = inDecor(activity, R.id.quick_input_edit);
            field.setText(text);
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            idle();
        }
        // Newest first, in both the quick strip and the dialog's list.
        List<String> expected = Arrays.asList("second", "first", "stored");
        assertEquals(expected, texts.quickFrequentUsedAdapter.getItems());
        assertEquals(expected, texts.frequentAdapter.getItems());

        // A restart reads the rows back.
        inDecor(activity, R.id.frequent_list_close).performClick();
        idle();
        controller.pause().stop().destroy();
        // After the activity is destroyed, the application reloads from the database, so the lists
        // that follow come from stored rows.
        app.onCreate();
        activity = start("edit", led(0, "Old"));
        texts = openTab(activity, 1, FrequentUsedFragment.class);
        assertEquals(expected, texts.quickFrequentUsedAdapter.getItems());

        // Row 1 of the quick strip is "first", and a tap makes it the LED text.
        item(texts.quickFrequentUsedRecyclerView, 1).performClick();
        assertEquals("first", data().ledText);

        // Swiping row 0 away deletes "second", then again "first".
        texts.frequentUsedTitleView.performClick();
        idle();
        RecyclerView list = inDecor(activity, R.id.frequent_list_recycler);
        // Row 0 twice: once "second" is gone, "first" moves up to row 0.
        for (int row : new int[]{0, 0}) {
            // The swipe library's right-hand menu of the row; its first child is the delete
            // action.
            ViewGroup menu = item(list, row).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
            menu.getChildAt(0).performClick();
            idle();
        }
        assertEquals(Arrays.asList("stored"), texts.quickFrequentUsedAdapter.getItems());
        assertEquals(Arrays.asList("stored"), texts.frequentAdapter.getItems());
        assertEquals(Arrays.asList("stored"), app.getCustomFrequentUsedTextList());
        // The table also keeps only the one stored text.
        try (Cursor cursor = app.database.query("SELECT text FROM custom_frequent", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("stored", cursor.getString(0));
        }
    }

    @Test
    public void stylePanelChangesTheDataAndThePaint() {
        LedActivity activity = start("edit", led(0, "Style"));
        LedFragment style = openTab(activity, 0, LedFragment.class);
        LedView view = activity.ledView;
        View root = style.requireView();

        RangeSeekBar size = root.findViewById(R.id.text_style_font_size);
        slide(size, 0.3f);
        // The size equals the bar's progress, and the paint's text size is the view's width times
        // fontSize divided by AppInfo.maxFontSize().
        assertEquals((int) size.getLeftSeekBar().getProgress(), data().fontSize);
        assertTrue(data().fontSize < 100);
        assertEquals(view.getWidth() * data().fontSize / (float) AppInfo.maxFontSize(), view.textPaint.getTextSize(), 0.5f);

        RecyclerView fonts = root.findViewById(R.id.text_style_font_family);
        item(fonts, 1).performClick();
        // Font entry 1 stores its asset path and index, and the paint takes the very Typeface
        // instance from the fragment's list.
        assertEquals("fonts/DejaVuSansMono.ttf", data().fontFamily);
        assertEquals(1, data().fontFamilyIndex);
        assertSame(LedFragment.fontTypefaces().get(1), view.textPaint.getTypeface());
        RecyclerView.ViewHolder chosen = fonts.findViewHolderForAdapterPosition(1);
        // Rebinding the chosen holder for another position drops its selection, so the card goes
        // back to the unselected colour.
        fonts.getAdapter().bindViewHolder(chosen, 2);                  // recycled for another font
        assertEquals(Color.parseColor("#2E3036"),
                ((CardView) chosen.itemView.findViewById(R.id.fontCard)).getCardBackgroundColor().getDefaultColor());

        RecyclerView fontColors = style.fontColorSelectorView.colorRecyclerView;
        // The palette index plus one gives the swatch's list position, since the strip has one
        // item ahead of the palette here.
        int red = style.fontColorSelectorView.colorArray.indexOf(Color.RED) + 1;
        item(fontColors, red).performLongClick();
        assertEquals(Color.RED, data().fontColor);
        // Choosing a plain colour clears the font gradient to -1.
        assertEquals(-1, data().fontGradient);
        assertEquals(Color.RED, view.textPaint.getColor());
        RecyclerView.ViewHolder redSwatch = fontColors.findViewHolderForAdapterPosition(red);
        // Rebinding at the same position keeps the selected swatch's stroke.
        fontColors.getAdapter().bindViewHolder(redSwatch, red);          // the list rebound in place
        assertEquals(style.fontColorSelectorView.colorAdapter.strokeWidth, shadowOf((GradientDrawable)
                redSwatch.itemView.findViewById(R.id.icon).getBackground()).getStrokeWidth());

        item(style.fontGradientSelectorView.findViewById(R.id.recycler_view), 3).performClick();
        assertEquals(3, data().fontGradient);
        assertEquals(3, view.ledConfig.fontGradient);

        slide(root.findViewById(R.id.text_style_stroke_width), 0.25f);
        assertTrue(data().strokeWidth > 3);
        // The paint's stroke width is the stored width times the view's scale.
        assertEquals(data().strokeWidth * view.scale, view.textPaint.getStrokeWidth(), 0.01f);
        item(style.strokeColorSelectorView.colorRecyclerView, red).performLongClick();
        assertEquals(Color.RED, data().strokeColor);
        assertEquals(Color.RED, view.ledConfig.strokeColor);

        slide(root.findViewById(R.id.text_style_shadow_radius), 0.4f);
        assertTrue(data().shadowRadius > 7);
        // The shadow radius is passed to the paint unscaled.
        assertEquals(data().shadowRadius, view.textPaint.getShadowLayerRadius(), 0.01f);
        item(style.shadowColorSelectorView.colorRecyclerView, red).performLongClick();
        assertEquals(Color.RED, data().shadowColor);
        assertEquals(Color.RED, view.textPaint.getShadowLayerColor());
    }

    /** Picks entry index from the pop-up menu of an effects row. */
    private static void pick(Activity activity, View row, int index) {
        row.performClick();
        idle();
        ListView menu = find(activity.getWindow().getDecorView(), ListView.class);
        // Each row opens a pop-up list, and the entry is clicked at the same index as its child
        // view.
        menu.performItemClick(menu.getChildAt(index), index, index);
        idle();
    }

    /** The last shown view of a type under root (DialogX adds its dialogs last). */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) return type.cast(root);
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) root;
        // Children are searched last to first, so the most recently added shown match wins, which
        // is the newest dialog.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            T found = find(group.getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void effectsPanelSetsSpeedDirectionShineAndSparkle() throws Exception {
        LedActivity activity = start("edit", led(0, "Effects"));
        MenuFragment effects = openTab(activity, 2, MenuFragment.class);
        LedView view = activity.ledView;
        float[] speeds = {0f, 0.5f, 1f, 1.5f};
        // Menu entries 0 to 3 give speeds 0, 0.5, 1 and 1.5, on both the data and the view.
        for (int i : new int[]{0, 1, 2, 3}) {
            pick(activity, effects.menuScrollView, i);
            assertEquals(speeds[i], data().animationSpeed, 0f);
            assertEquals(speeds[i], view.ledConfig.animationSpeed, 0f);
        }
        // The fast scroll takes (height + text) / (0.4 height x 1.5) seconds per pass.
        await(() -> view.scrollAnimator != null && Math.abs(view.scrollAnimator.getDuration()
                - (view.getHeight() + view.textLength) / (view.getHeight() * 0.6f) * 1000) < 2);
        ShadowChoreographer.setPaused(true);   // frames follow the clock, so an animator runs on until stopped
        view.startScroll();                    // two edits before the looper runs post two starters
        view.startScroll();
        // The animator before the queued starters run; each loop runs one task at a time until the
        // field changes.
        ValueAnimator stopped = view.scrollAnimator;
        for (int i = 0; i < 100 && view.scrollAnimator == stopped; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        ValueAnimator first = view.scrollAnimator;
        for (int i = 0; i < 100 && view.scrollAnimator == first; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        // Each starter made its own animator and the second replaced the first and stopped it, so
        // only one scroll runs.
        assertTrue(first != stopped && view.scrollAnimator != first && !first.isRunning());
        idle();
        // 50 ms later, the running scroll has moved the offset away from 0.
        assertTrue(view.getScrollOffset() != 0f);
        pick(activity, effects.menuScrollView, 0);   // the text stands still at the left edge
        await(() -> view.getScrollOffset() == 0f);

        pick(activity, effects.menuDirectionView, 0);
        // Direction entry 0 is stored as 0.
        assertEquals(0, data().direction);
        assertEquals(0, view.ledConfig.direction);

        pick(activity, effects.menuShineView, 1);
        // Shine entry 1 turns shine on.
        assertTrue(data().shineEnable);
        assertTrue(view.ledConfig.shineEnable);

        // Sparkle entry i gives a blink period: 1 gives 1000 ms, 2 gives 500 ms, 3 gives 300 ms,
        // and each pick leaves the previous animator stopped.
        long[] periods = {0, 1000, 500, 300};
        for (int i = 1; i <= 3; i++) {
            ValueAnimator previous = view.getBlinkAnimator();
            pick(activity, effects.menuSparkleView, i);
            assertEquals(i, data().sparkleEnable);
            assertEquals(periods[i], view.getBlinkAnimator().getDuration());
            assertFalse(previous != null && previous.isRunning());
        }
        pick(activity, effects.menuSparkleView, 0);
        assertEquals(0, data().sparkleEnable);
        // With sparkle off, the paint alpha stays at full 255.
        assertEquals(255, view.paintAlpha);
    }

    @Test
    public void backgroundPanelSetsColourGradientImagesAndCustomImages() throws Exception {
        LedActivity activity = start("edit", led(0, "Back"));
        BackgroundSelectorFragment back = openTab(activity, 3, BackgroundSelectorFragment.class);
        LedView view = activity.ledView;
        // Pixels are read in the middle column of the view.
        int x = view.getWidth() / 2;

        int green = back.backgroundColorSelector.colorArray.indexOf(Color.GREEN) + 1;
        item(back.backgroundColorSelector.colorRecyclerView, green).performLongClick();
        // A plain colour is background type 0 and fills the top of the view.
        assertEquals(0, data().backgroundType);
        assertEquals(Color.GREEN, data().backgroundColor);
        assertColor(Color.GREEN, pixel(view, x, 10));

        item(back.backgroundGradientSelector.findViewById(R.id.recycler_view), 0).performClick();
        // Gradient entry 0 is type 1, and its top row reads red.
        assertEquals(1, data().backgroundType);
        assertEquals(0, data().backgroundGradient);
        assertColor(Color.RED, pixel(view, x, 0));

        // The endless Lottie background would run to its end on idle; paused frames keep it going.
        ShadowChoreographer.setPaused(true);
        item(back.backgroundDynamicImageSelector.recyclerView, 1).performClick();
        // List position 1 stores dynamic image 2 and switches to type 4.
        assertEquals(4, data().backgroundType);
        assertEquals(2, data().backgroundDynamicImage);
        LottieAnimationView lottie = view.getLottieView();
        // The Lottie view sits beside the LED view in the same parent.
        assertSame(view.getParent(), lottie.getParent());
        // The composition loads asynchronously, so the test polls for it before checking that it
        // plays.
        await(() -> lottie.getComposition() != null);
        assertTrue(lottie.isAnimating());
        Bitmap frame = Bitmap.createBitmap(lottie.getWidth(), lottie.getHeight(), Bitmap.Config.ARGB_8888);
        lottie.draw(new Canvas(frame));
        assertColor(0xFFE53935, frame.getPixel(x, 10));

        RecyclerView images = back.backgroundImageSelector.recyclerView;
        item(images, 3).performClick();       // the divider comes first, then built-in images 1 to 13
        assertEquals(3, data().backgroundType);
        // A built-in image is type 3, and the Lottie animation stops.
        assertEquals(3, data().backgroundDefaultImage);
        assertColor(0xFF43A047, pixel(view, x, 10));
        assertFalse(lottie.isAnimating());
        // The custom-image steps that follow rely on ordinary idling.
        ShadowChoreographer.setPaused(false);

        // Custom image: pick, crop, save, list first, use, delete.
        Uri picked = Uri.parse("content://test.images/picked");
        Uri cropped = Uri.parse("content://test.images/cropped");
        // Registers the provider under test.images, so the picked uri resolves with an image type.
        Robolectric.setupContentProvider(Images.class, "test.images");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40x80 solid blue JPEG, served as the cropped result's stream.
        Bitmap source = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        source.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        shadowOf(activity.getContentResolver()).registerInputStream(cropped, new ByteArrayInputStream(jpeg.toByteArray()));

        back.backgroundImageSelector.findViewById(R.id.add_custom_image).performClick();
        // The add button starts an ACTION_PICK for a result; returning the picked uri leads to a
        // crop request on that same uri.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped));
        idle();

        String name = "image/custom_image_1.jpg";
        // The first custom image and its thumbnail are written under the files directory with
        // these names.
        assertTrue(new File(app.getFilesDir(), name).isFile());
        assertTrue(new File(app.getFilesDir(), "thumbnail_" + name).isFile());
        assertEquals(name, ((ImageItem) app.getCustomImageData().get(0)).imagePath);
        assertEquals(name, back.backgroundImageSelector.imageAdapter.getItem(0).imagePath);

        // The custom image now sits at position 0, ahead of the divider.
        item(images, 0).performClick();
        // A custom image is type 2, keeps its path and fills the view with blue.
        assertEquals(2, data().backgroundType);
        assertEquals(name, data().backgroundCustomImage);
        assertColor(Color.BLUE, pixel(view, x, 10));

        // A long press opens a dialog whose close button deletes the image, both files and its
        // list entry, leaving the divider first.
        item(images, 0).performLongClick();
        idle();
        inDecor(activity, R.id.close).performClick();
        idle();
        assertFalse(new File(app.getFilesDir(), name).exists());
        assertFalse(new File(app.getFilesDir(), "thumbnail_" + name).exists());
        assertTrue(app.getCustomImageData().isEmpty());
        assertTrue(ImageAdapter.isDivider(back.backgroundImageSelector.imageAdapter.getItem(0)));
    }

    /** The media store of the custom-image test: the picked uri is an image. */
    public static class Images extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Only getType answers with a value, which makes the picked uri an image; the other
         * methods return nothing.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void customColoursAreAddedToEveryStripDeletedAndKept() {
        // One custom colour is stored before the start, in the bracketed form that the preference
        // holds.
        app.sharedPreferences.edit().putString("customColorValue", "[" + Color.CYAN + "]").commit();
        LedActivity activity = start("edit", led(0, "Colours"));
        BackgroundSelectorFragment back = openTab(activity, 3, BackgroundSelectorFragment.class);

        // The button opens the colour picker dialog; the test confirms its initial colour.
        back.backgroundColorSelector.findViewById(R.id.button).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        int picked = find(picker.getWindow().getDecorView(), ColorPickerView.class).getColor();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The new colour goes ahead of the stored one.
        assertEquals(Arrays.asList(picked, Color.CYAN), app.getCustomColorLiveData().colors.getValue());
        LedFragment style = openTab(activity, 0, LedFragment.class);   // opened after the add
        for (LedToolColorSelectorView strip : Arrays.asList(back.backgroundColorSelector,
                style.fontColorSelectorView, style.strokeColorSelectorView, style.shadowColorSelectorView)) {
            // Every strip lists the custom colours first, then Integer.MAX_VALUE as a marker
            // before the palette.
            assertEquals(Arrays.asList(picked, Color.CYAN, Integer.MAX_VALUE), strip.colorAdapter.getItems().subList(0, 3));
        }
        SwatchAdapter swatches = back.backgroundColorSelector.colorAdapter;   // custom, marker, palette
        assertEquals(Arrays.asList(1, 1, 3, 2), Arrays.asList(swatches.getItemViewType(0),
                swatches.getItemViewType(1), swatches.getItemViewType(2), swatches.getItemViewType(3)));

        controller.pause().stop().destroy();
        activity = start("edit", led(0, "Colours"));
        back = openTab(activity, 3, BackgroundSelectorFragment.class);
        // After a restart, the added colour is still first.
        assertEquals(picked, (int) back.backgroundColorSelector.colorAdapter.getItem(0));
        // A long press on a custom swatch chooses it as the background.
        item(back.backgroundColorSelector.colorRecyclerView, 1).performLongClick();
        assertEquals(Color.CYAN, data().backgroundColor);

        // A plain click on a custom swatch opens a dialog whose close removes that colour.
        item(back.backgroundColorSelector.colorRecyclerView, 0).performClick();
        idle();
        inDecor(activity, R.id.close).performClick();
        idle();
        assertEquals(Arrays.asList(Color.CYAN, Integer.MAX_VALUE), back.backgroundColorSelector.colorAdapter.getItems().subList(0, 2));
        controller.pause().stop();
        // Pause and stop leave the preference holding only CYAN.
        assertEquals("[" + Color.CYAN + "]", app.sharedPreferences.getString("customColorValue", null));
    }

    @Test
    public void playHidesTheBarsAndScrollsATapShowsTheBarAndBackClosesAPanelFirst() throws Exception {
        LedData moving = led(0, "Play");
        moving.animationSpeed = 1f;
        LedActivity activity = start("play", moving);
        Fragment bar = activity.getSupportFragmentManager().findFragmentByTag("NaviBar_NaNoDa");
        // In play mode the bar fragment is hidden and the system bars are requested hidden.
        assertTrue(bar.isHidden());
        assertEquals(0, activity.getWindow().getInsetsController().getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
        // Robolectric runs an animation to its end (an endless one repeats once) while it idles.
        LedView view = activity.ledView;
        await(() -> view.scrollAnimator != null && view.getScrollOffset() == -view.textLength);
        // At speed 1 a pass takes (height + text) / (0.4 height) seconds: a height of 400 and a
        // text of 800 give 7500 ms.
        assertEquals((long) ((view.getHeight() + view.textLength) / (view.getHeight() * 0.4f) * 1000), view.scrollAnimator.getDuration());

        // A tap on the view brings back the bar and the back button.
        activity.ledView.performClick();
        idle();
        assertFalse(bar.isHidden());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnBack).getVisibility());

        MenuFragment effects = openTab(activity, 2, MenuFragment.class);
        // The first back only hides the open panel; the second finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(effects.isHidden());
        assertFalse(bar.isHidden());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private List<String> rows() {
        List<String> texts = new ArrayList<>();
        // Rows read as "id:text", for example "1:edited".
        try (Cursor cursor = app.database.query("SELECT id, ledText FROM led_data ORDER BY id", null)) {
            while (cursor.moveToNext()) texts.add(cursor.getInt(0) + ":" + cursor.getString(1));
        }
        return texts;
    }

    /** Leaves by the back key, or else by the back button, and answers the save question. */
    private void answerExitDialog(LedActivity activity, boolean yes, boolean key) {
        if (key) activity.getOnBackPressedDispatcher().onBackPressed();
        else activity.findViewById(R.id.btnBack).performClick();
        idle();
        TextView button = inDecor(activity, yes ? com.kongzue.dialogx.R.id.btn_selectPositive
                : com.kongzue.dialogx.R.id.btn_selectNegative);
        // The dialog's buttons read "yes" and "cancel" from the app's strings.
        assertEquals(activity.getString(yes ? R.string.yes : R.string.cancel), button.getText().toString());
        button.performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterAnEditAsksAndSavesOnYesOnly() {
        // Saving a LedData with id 0 creates the row that later reads as "1:...", so saved below
        // matches it.
        app.getLedLiveData().ledDataLive.setValue(led(0, "saved"));
        app.updateLedData();
        LedData saved = led(1, "saved");

        LedActivity activity = start("edit", saved);
        // Unchanged data finishes at once, with no dialog.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());             // no edit: no question

        activity = start("edit", saved);
        // An edit through the quick field marks the LED as changed.
        openTab(activity, 1, FrequentUsedFragment.class).quickFrequentUsedEditText.setText("edited");
        activity.getOnBackPressedDispatcher().onBackPressed();   // closes the panel
        assertFalse(activity.isFinishing());
        answerExitDialog(activity, true, true);
        // Yes saves into the existing row 1, so no new row appears.
        assertEquals(Arrays.asList("1:edited"), rows());

        activity = start("copy", new LedData(saved));
        // A copy answered with no adds no row.
        answerExitDialog(activity, false, true);
        assertEquals(Arrays.asList("1:edited"), rows());

        activity = start("create", led(0, "new"));
        // Create answered with yes through the back button adds row 2.
        answerExitDialog(activity, true, false);
        assertEquals(Arrays.asList("1:edited", "2:new"), rows());
    }
}

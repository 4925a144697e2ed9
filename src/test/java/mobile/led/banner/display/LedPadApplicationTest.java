/*
 * Robolectric tests of the application object. Each test takes the running application and seeds
 * its database, preferences or files folder. It then calls application methods and checks what
 * they store or return. The After hook closes and clears the static database so that the next test
 * opens its own.
 */
package mobile.led.banner.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Color;

import app.frequent.CustomFrequent;
import app.frequent.ImageItem;
import app.frequent.LedData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LedPadApplicationTest {

    @After
    public void closeDatabase() {
        // The instance is static and each test gets a new application and files folder.
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    /**
     * Builds a LedData in which only the id and the text vary, so row identity and stored text are
     * all that a test compares.
     */
    private static LedData led(int id, String text) {
        return new LedData(id, text, 40, "DEFAULT", 0, Color.WHITE, -1, Color.WHITE, 0, Color.WHITE, 0, 1.0f, 1,
                false, 0, 0, Color.BLACK, -1, 1, "", 0, 0L);
    }

    private static List<String> storedTexts(LedPadApplication app) {
        List<String> texts = new ArrayList<>();
        // Ordering by id makes the list follow row ids, so ids 7 and 8 give second and then other.
        // The try block closes the cursor.
        try (Cursor cursor = app.database.query("SELECT ledText FROM led_data ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                texts.add(cursor.getString(0));
            }
        }
        return texts;
    }

    @Test
    public void startLoadsFrequentTextsIndexAndImages() throws Exception {
        LedPadApplication app = (LedPadApplication) RuntimeEnvironment.getApplication();
        // Both rows are passed id 0, and the expected list below puts the later insert first.
        app.database.customFrequentDao().insertAdapter.insert(new CustomFrequent(0, "older"));
        app.database.customFrequentDao().insertAdapter.insert(new CustomFrequent(0, "newer"));
        app.sharedPreferences.edit().putInt("index", 4).commit();
        // Seeds a stored index of 4 and a matching image file, so onCreate has an index to resume
        // from and an image to list.
        assertTrue(new File(app.getFilesDir(), "image/custom_image_4.jpg").createNewFile());

        // onCreate is called again by hand so that loading runs over the seeded rows, preference
        // and file.
        app.onCreate();

        assertEquals(Arrays.asList("newer", "older"), app.getCustomFrequentUsedTextList());
        assertEquals("newer", ((CustomFrequent) app.customFrequentUsedList.get(0)).text);
        // Adding to the returned list must not throw, so the list handed out is modifiable.
        app.getCustomFrequentUsedTextList().add(0, "added later");
        assertEquals(4, app.customImageIndex);
        // nextIndex steps from the loaded 4 to 5.
        assertEquals(5, app.nextIndex());
        assertTrue(new File(app.getFilesDir(), "thumbnail_image").isDirectory());
        // Image paths are kept relative to the files folder, and the thumbnail keeps the same file
        // name under thumbnail_image.
        ImageItem image = (ImageItem) app.getCustomImageData().get(0);
        assertEquals("image/custom_image_4.jpg", image.imagePath);
        assertEquals("thumbnail_image/custom_image_4.jpg", image.thumbnailImagePath);
    }

    @Test
    public void savingTheSameLedTwiceUpdatesItsRow() {
        LedPadApplication app = (LedPadApplication) RuntimeEnvironment.getApplication();
        app.getLedLiveData().ledDataLive.setValue(led(7, "first"));
        app.updateLedData();
        app.getLedLiveData().ledDataLive.setValue(led(7, "second"));
        app.updateLedData();
        app.getLedLiveData().ledDataLive.setValue(led(8, "other"));
        app.updateLedData();

        assertEquals(Arrays.asList("second", "other"), storedTexts(app));
    }

    @Test
    public void customColorsSurviveARestart() {
        LedPadApplication app = (LedPadApplication) RuntimeEnvironment.getApplication();
        app.getCustomColorLiveData().colors.setValue(new ArrayList<>(Arrays.asList(Color.RED, Color.BLUE)));
        // Saving writes the colours under customColorValue as a bracketed, comma-separated list of
        // ints.
        app.saveCustomColors();
        assertEquals("[" + Color.RED + "," + Color.BLUE + "]",
                app.sharedPreferences.getString("customColorValue", null));

        // changeType is set to 1 first, so the check below shows that loading resets it to 0.
        app.getCustomColorLiveData().changeType = 1;
        app.loadCustomColors();

        assertEquals(Arrays.asList(Color.RED, Color.BLUE), app.getCustomColorLiveData().colors.getValue());
        assertEquals(0, app.getCustomColorLiveData().changeType);
    }

    @Test
    public void deviceNameIsMadeOnceAndAnEmptyOneIsReplaced() {
        LedPadApplication app = (LedPadApplication) RuntimeEnvironment.getApplication();
        String name = app.getDeviceName();
        assertTrue(name.startsWith("LEDPad"));
        assertEquals(name, app.sharedPreferences.getString("deviceName", null));
        assertEquals(name, app.getDeviceName());

        app.saveDeviceName("");
        String replaced = app.getDeviceName();
        assertTrue(replaced.startsWith("LEDPad"));
        assertNotEquals("", app.sharedPreferences.getString("deviceName", ""));
    }
}

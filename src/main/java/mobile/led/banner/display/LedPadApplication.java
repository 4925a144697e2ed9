/*
 * Holds the app's process-wide state and sets it up when the process starts. onCreate sets the
 * static instance, opens the Room database, creates the two view models, styles DialogX and opens
 * the "userData" preferences. It then loads the saved frequent texts newest first, restores the
 * image counter and lists the files under files/image as image items. The other methods rely on
 * those fields, so they must not run before onCreate: they save colours, the device name and the
 * image counter to the preferences, and insert or update the current LedData row.
 */
package mobile.led.banner.display;

import com.google.gson.Gson;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.core.AppHelper;
import common.ColorViewModel;
import app.frequent.CustomFrequent;
import common.CustomFrequentDao;
import app.frequent.ImageItem;
import app.frequent.LedData;
import common.LedDataDao;
import app.frequent.LedDataViewModel;

import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.style.IOSStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.io.FilesKt;

import kotlin.random.Random;

import ui.UiUtils;

public final class LedPadApplication extends Application {
    /**
     * Set in onCreate, so it is null until the Application has been created.
     */
    public static LedPadApplication instance;
    public BluetoothAdapter bluetoothAdapter;
    public SharedPreferences sharedPreferences;
    /**
     * Restored from the "index" preference in onCreate; nextIndex advances it and saves it.
     */
    public int customImageIndex;
    /**
     * Holds only the text of each entry in customFrequentUsedList, in the same id-descending
     * order, as its own mutable list.
     */
    public List customFrequentUsedTextList;
    /**
     * Rows of custom_frequent read once in onCreate, ordered by id descending so the newest row
     * comes first.
     */
    public ArrayList customFrequentUsedList;
    /**
     * One ImageItem per file found in files/image at startup, in the reverse of the order the
     * directory listing returned.
     */
    public List customImageData;
    public LedDataViewModel ledLiveData;
    public ColorViewModel customColorLiveData;
    public AppHelper bitmapCache;
    public AppDatabase database;
    public com.samsung.android.sdk.iap.lib.helper.IapHelper iapManager;

    public final ArrayList gradientColorSets = new ArrayList();
    public final LinkedHashMap typefaceCache = new LinkedHashMap();

    public final ColorViewModel getCustomColorLiveData() {
        return this.customColorLiveData;
    }

    public final List getCustomFrequentUsedTextList() {
        return this.customFrequentUsedTextList;
    }

    public final List getCustomImageData() {
        return this.customImageData;
    }

    /**
     * Bumps the in-memory counter first, then saves it under "index" with apply, which writes in
     * the background. If 4 is stored, this returns 5, and the next launch restores 5.
     */
    public final int nextIndex() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        int index = this.customImageIndex + 1;
        this.customImageIndex = index;
        editor.putInt("index", index);
        editor.apply();
        return this.customImageIndex;
    }

    /**
     * Falls back to a name that is generated once and then saved, so later calls and later
     * launches return the same value.
     */
    public final String getDeviceName() {
        String deviceName = this.sharedPreferences.getString("deviceName", null);
        if (deviceName == null || deviceName.length() == 0) {
            // No stored name yet: generate one and persist it
            deviceName = "LEDPad" + Random.Default.nextInt();
            saveDeviceName(deviceName);
        }
        return deviceName;
    }

    public final LedDataViewModel getLedLiveData() {
        return this.ledLiveData;
    }

    /**
     * Reads the colours that saveCustomColors stored as a JSON int array. A missing or empty value
     * gives an empty list.
     */
    public final void loadCustomColors() {
        String json = this.sharedPreferences.getString("customColorValue", null);
        int[] colors;
        if (json != null && json.length() != 0) {
            colors = new Gson().fromJson(json, int[].class);
        } else {
            colors = new int[0];
        }
        ColorViewModel colorViewModel = getCustomColorLiveData();
        List<Integer> colorList = ArraysKt.toMutableList(colors);
        // changeType is set before setValue so it already holds 0 when observers are notified.
        colorViewModel.changeType = 0;
        colorViewModel.colors.setValue(colorList);
    }

    /**
     * filePath is relative to the app's files directory, in the form ImageItem stores, such as
     * "image/a.png". BitmapFactory returns null when the file cannot be decoded.
     */
    public final Bitmap loadBitmap(String filePath) {
        File file = new File(getFilesDir(), filePath);
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Saves the current colour list as JSON and then empties that same list.
     */
    public final void saveCustomColors() {
        String json = new Gson().toJson(getCustomColorLiveData().colors.getValue());
        this.sharedPreferences.edit().putString("customColorValue", json).apply();

        List colorList = getCustomColorLiveData().colors.getValue();
        if (colorList != null) {
            // The list is cleared in place without setValue, so observers are not notified of the
            // change.
            colorList.clear();
        }
    }

    /**
     * Written with apply, so the value is saved in the background and getDeviceName sees it right
     * away through the same preferences object.
     */
    public final void saveDeviceName(String name) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString("deviceName", name);
        editor.apply();
    }

    /**
     * Stamps the current LedData with the time and writes it to the database. It dereferences
     * ledData.id, so the live value must be set before calling.
     */
    public final void updateLedData() {
        // The timestamp is only set when a value is present.
        LedData ledData = (LedData) getLedLiveData().ledDataLive.getValue();
        if (ledData != null) {
            ledData.updateTimestamp = System.currentTimeMillis();
        }

        LedDataDao ledDataDao = this.database.ledDataDao();

        // Look up the stored row with the same id
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM led_data WHERE id = ?", 1);
        query.bindLong(1, ledData.id);
        AppDatabase daoDatabase = ledDataDao.database;
        // Room's guard against running this blocking query inside a suspending transaction. The
        // query runs on the calling thread.
        daoDatabase.assertNotSuspendingTransaction();
        // false asks for the live cursor rather than a copy; null means no cancellation signal.
        Cursor cursor = DBUtil.query(daoDatabase, query, false, null);
        LedData storedData;
        try {
            // getColumnIndexOrThrow throws if the table lacks the column, and the finally block
            // below still closes the cursor.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int ledTextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ledText");
            int fontSizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fontSize");
            int fontFamilyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamily");
            int fontFamilyIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamilyIndex");
            int fontColorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fontColor");
            int fontGradientColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fontGradient");
            int strokeColorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "strokeColor");
            int strokeWidthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "strokeWidth");
            int shadowColorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "shadowColor");
            int shadowRadiusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "shadowRadius");
            int animationSpeedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "animationSpeed");
            int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
            int shineEnableColumn = CursorUtil.getColumnIndexOrThrow(cursor, "shineEnable");
            int sparkleEnableColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sparkleEnable");
            int backgroundTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundType");
            int backgroundColorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundColor");
            int backgroundGradientColumn = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundGradient");
            int backgroundDefaultImageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundDefaultImage");
            int backgroundCustomImageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundCustomImage");
            int backgroundDynamicImageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundDynamicImage");
            int updateTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updateTimestamp");
            // id is the lookup key, so at most the first row is read. An empty cursor means no
            // stored row.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idColumn);
                String ledText = cursor.isNull(ledTextColumn) ? null : cursor.getString(ledTextColumn);
                int fontSize = cursor.getInt(fontSizeColumn);
                String fontFamily = cursor.isNull(fontFamilyColumn) ? null : cursor.getString(fontFamilyColumn);
                int fontFamilyIndex = cursor.getInt(fontFamilyIndexColumn);
                int fontColor = cursor.getInt(fontColorColumn);
                int fontGradient = cursor.getInt(fontGradientColumn);
                int strokeColor = cursor.getInt(strokeColorColumn);
                int strokeWidth = cursor.getInt(strokeWidthColumn);
                int shadowColor = cursor.getInt(shadowColorColumn);
                int shadowRadius = cursor.getInt(shadowRadiusColumn);
                float animationSpeed = cursor.getFloat(animationSpeedColumn);
                int direction = cursor.getInt(directionColumn);
                boolean shineEnable;
                // The flag is stored as an integer, and any nonzero value reads as true.
                if (cursor.getInt(shineEnableColumn) != 0) {
                    shineEnable = true;
                } else {
                    shineEnable = false;
                }
                // Unlike shineEnable, this flag is passed to LedData as the raw int.
                int sparkleEnable = cursor.getInt(sparkleEnableColumn);
                int backgroundType = cursor.getInt(backgroundTypeColumn);
                int backgroundColor = cursor.getInt(backgroundColorColumn);
                int backgroundGradient = cursor.getInt(backgroundGradientColumn);
                int backgroundDefaultImage = cursor.getInt(backgroundDefaultImageColumn);
                String backgroundCustomImage;
                if (cursor.isNull(backgroundCustomImageColumn)) {
                    backgroundCustomImage = null;
                } else {
                    backgroundCustomImage = cursor.getString(backgroundCustomImageColumn);
                }
                int backgroundDynamicImage = cursor.getInt(backgroundDynamicImageColumn);
                long updateTimestamp = cursor.getLong(updateTimestampColumn);
                storedData = new LedData(id, ledText, fontSize, fontFamily, fontFamilyIndex, fontColor, fontGradient,
                        strokeColor, strokeWidth, shadowColor, shadowRadius, animationSpeed, direction, shineEnable,
                        sparkleEnable, backgroundType, backgroundColor, backgroundGradient, backgroundDefaultImage,
                        backgroundCustomImage, backgroundDynamicImage, updateTimestamp);
            } else {
                storedData = null;
            }
        } finally {
            // Closing the cursor and releasing the query back to Room's pool happen even when a
            // column lookup throws.
            cursor.close();
            query.release();
        }
        // The decoded row only serves as an existence check. An existing id is updated, otherwise
        // the live value is inserted as a new row.
        if (storedData != null) {
            ledDataDao.updateLedData(ledData);
        } else {
            ledDataDao.insertLedData(ledData);
        }
    }

    @Override
    public final void onCreate() {
        String packageName = this.getPackageName();
        Log.d("testtt", packageName);

        // The package name is logged before super.onCreate runs.
        super.onCreate();

        // Set before anything else in setup, so code reached from the steps below can already use
        // the instance.
        instance = this;
        this.iapManager = com.samsung.android.sdk.iap.lib.helper.IapHelper.getInstance(this);

        // Must come before the frequent-text query below, which reads through this database.
        this.database = AppDatabase.Companion.getDatabase(this);

        customFrequentUsedTextList = new ArrayList();
        customImageData = new ArrayList();
        ledLiveData = new LedDataViewModel();
        customColorLiveData = new ColorViewModel();

        // DialogX is initialised before its global style and dark theme are set.
        DialogX.init(this);
        DialogX.globalStyle = IOSStyle.style();
        DialogX.globalTheme = DialogX.THEME.DARK;

        // MODE_PRIVATE: the prefs file is readable only by this app.
        this.sharedPreferences = getSharedPreferences("userData", Context.MODE_PRIVATE);

        // Load the saved frequent texts, newest first
        CustomFrequentDao customFrequentDao = this.database.customFrequentDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM custom_frequent ORDER BY id DESC", 0);
        AppDatabase daoDatabase = customFrequentDao.database;
        daoDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(daoDatabase, query, false, null);
        ArrayList frequentList;
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int textColumn = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            // The row count only sizes the list in advance.
            int count = cursor.getCount();
            frequentList = new ArrayList(count);
            // The cursor starts before the first row, so moveToNext visits each row once and stops
            // after the last.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                String text = cursor.isNull(textColumn) ? null : cursor.getString(textColumn);
                frequentList.add(new CustomFrequent(id, text));
            }
        } finally {
            cursor.close();
            query.release();
        }
        customFrequentUsedList = frequentList;

        // frequentList is a collection, so this returns its exact size and the default of 10 is
        // not used.
        int textCount = CollectionsKt.collectionSizeOrDefault(frequentList, 10);
        ArrayList textList = new ArrayList(textCount);
        for (CustomFrequent customFrequentText : (ArrayList<CustomFrequent>) frequentList) {
            textList.add(customFrequentText.text);
        }
        // Copies the texts into a separate list, so changes to it do not touch
        // customFrequentUsedList.
        customFrequentUsedTextList = CollectionsKt.toMutableList(textList);

        // Defaults to 0 on first launch, so the first nextIndex call returns 1.
        this.customImageIndex = this.sharedPreferences.getInt("index", 0);

        try {
            File file = new File(getFilesDir(), "image");
            File imageDir;
            // Both folders are created if missing. The mkdirs result is not checked.
            if (file.exists()) {
                imageDir = file;
            } else {
                imageDir = file;
                imageDir.mkdirs();
            }

            File thumbnailFile = new File(getFilesDir(), "thumbnail_image");
            File thumbnailDir;
            if (thumbnailFile.exists()) {
                thumbnailDir = thumbnailFile;
            } else {
                thumbnailDir = thumbnailFile;
                thumbnailDir.mkdirs();
            }

            // listFiles returns null when the path is not a readable directory, and that case is
            // treated as no images.
            File[] imageFiles = imageDir.listFiles();
            File[] files;
            if (imageFiles != null) {
                files = imageFiles;
            } else {
                files = new File[0];
            }

            int fileCount = files.length;
            for (int index = 0; index < fileCount; ++index) {
                File imageFile = files[index];

                File filesDir = getFilesDir();
                // A file at files/image/a.png becomes "image/a.png", and its thumbnail path
                // becomes "thumbnail_image/a.png", which lies in the thumbnail folder made above.
                File relativePath = FilesKt.relativeTo(imageFile, filesDir);
                String filePath = relativePath.getPath();
                List imageData = getCustomImageData();
                String thumbnailPath = "thumbnail_" + filePath;
                imageData.add(new ImageItem(filePath, thumbnailPath));
            }

            // Reverses whatever order listFiles returned. That order is not sorted.
            Collections.reverse(getCustomImageData());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        this.bitmapCache = new AppHelper(10);
    }
}

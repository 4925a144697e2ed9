package mobile.led.banner.display;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.core.AppHelper;
import common.CustomFrequentDao;
import common.LedDataDao;

/**
 * The app's Room database, ledPad_app_database.db: led_data, custom_color and custom_frequent.
 * One instance serves every caller; AppHelper.getDatabase builds it on first use.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase instance;
    public static final AppHelper helper = new AppHelper(0);
    public static final AppHelper Companion = helper;
    public static final RoomDatabase.Callback databaseCallback = new RoomDatabase.Callback() {
    };

    public static AppDatabase getInstance(Context context) {
        return helper.getDatabase(context);
    }

    public abstract LedDataDao ledDataDao();

    public final LedDataDao ledDao() {
        return ledDataDao();
    }

    public abstract CustomFrequentDao customFrequentDao();
}

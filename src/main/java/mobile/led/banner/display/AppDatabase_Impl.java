package mobile.led.banner.display;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dispatch.PermissionCallback;
import common.CustomFrequentDao;
import common.LedDataDao;

/**
 * What Room's annotation processor would generate for AppDatabase: the schema, its check
 * (PermissionCallback.validateDatabase) and the DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile LedDataDao ledDataDao;
    private volatile CustomFrequentDao customFrequentDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `led_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ledText` TEXT NOT NULL, `fontSize` INTEGER NOT NULL, `fontFamily` TEXT NOT NULL, `fontFamilyIndex` INTEGER NOT NULL, `fontColor` INTEGER NOT NULL, `fontGradient` INTEGER NOT NULL, `strokeColor` INTEGER NOT NULL, `strokeWidth` INTEGER NOT NULL, `shadowColor` INTEGER NOT NULL, `shadowRadius` INTEGER NOT NULL, `animationSpeed` REAL NOT NULL, `direction` INTEGER NOT NULL, `shineEnable` INTEGER NOT NULL, `sparkleEnable` INTEGER NOT NULL, `backgroundType` INTEGER NOT NULL, `backgroundColor` INTEGER NOT NULL, `backgroundGradient` INTEGER NOT NULL, `backgroundDefaultImage` INTEGER NOT NULL, `backgroundCustomImage` TEXT NOT NULL, `backgroundDynamicImage` INTEGER NOT NULL, `updateTimestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `custom_color` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `custom_frequent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `led_data`");
                db.execSQL("DROP TABLE IF EXISTS `custom_color`");
                db.execSQL("DROP TABLE IF EXISTS `custom_frequent`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return PermissionCallback.Companion.validateDatabase(db);
            }
        };
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new RoomOpenHelper(config, delegate, "ledPad_app_database_1"))
                .build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "led_data", "custom_color", "custom_frequent");
    }

    @Override
    public void clearAllTables() {
        performClear(false, "led_data", "custom_color", "custom_frequent");
    }

    @Override
    public LedDataDao ledDataDao() {
        if (ledDataDao == null) {
            synchronized (this) {
                if (ledDataDao == null) {
                    ledDataDao = new LedDataDao(this);
                }
            }
        }
        return ledDataDao;
    }

    @Override
    public CustomFrequentDao customFrequentDao() {
        if (customFrequentDao == null) {
            synchronized (this) {
                if (customFrequentDao == null) {
                    customFrequentDao = new CustomFrequentDao(this);
                }
            }
        }
        return customFrequentDao;
    }
}

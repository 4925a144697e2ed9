/*
 * Room insertion adapter that serves two tables, chosen by kind. Kind 0 inserts a custom_frequent
 * row of id and text, and any other kind inserts a full led_data row of 22 columns. createQuery
 * supplies the SQL that Room compiles, and bind fills its placeholders from the entity in column
 * order. bindLedData is static so that the led_data update adapter can reuse the same 22 bindings.
 */
package app.frequent;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import mobile.led.banner.display.AppDatabase;

public final class LedDataInsertAdapter extends EntityInsertionAdapter<Object> {
    public final int kind;

    public LedDataInsertAdapter(AppDatabase appDatabase, int kind) {
        super(appDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // nullif(?, 0) binds NULL instead of an id of 0. OR ABORT makes a constraint
                // conflict fail the statement.
                return "INSERT OR ABORT INTO `custom_frequent` (`id`,`text`) VALUES (nullif(?, 0),?)";
            default:
                return "INSERT OR ABORT INTO `led_data` (`id`,`ledText`,`fontSize`,`fontFamily`,`fontFamilyIndex`,`fontColor`,`fontGradient`,`strokeColor`,`strokeWidth`,`shadowColor`,`shadowRadius`,`animationSpeed`,`direction`,`shineEnable`,`sparkleEnable`,`backgroundType`,`backgroundColor`,`backgroundGradient`,`backgroundDefaultImage`,`backgroundCustomImage`,`backgroundDynamicImage`,`updateTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * entity must be a CustomFrequent for kind 0 and a LedData otherwise, or the cast throws
     * ClassCastException.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        if (this.kind == 0) {
            CustomFrequent customFrequent = (CustomFrequent) entity;
            statement.bindLong(1, customFrequent.id);
            statement.bindString(2, customFrequent.text);
            return;
        }
        bindLedData(statement, (LedData) entity);
    }

    public static void bindLedData(SupportSQLiteStatement statement, Object entity) {
        // Placeholders 1 to 22 follow the column order of the led_data INSERT; the update adapter
        // depends on this same numbering.
        LedData ledData = (LedData) entity;
        statement.bindLong(1, ledData.id);
        String ledText = ledData.ledText;
        // Nullable strings are bound as NULL, since bindString does not take null.
        if (ledText == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, ledText);
        }
        statement.bindLong(3, ledData.fontSize);
        String fontFamily = ledData.fontFamily;
        if (fontFamily == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, fontFamily);
        }
        statement.bindLong(5, ledData.fontFamilyIndex);
        statement.bindLong(6, ledData.fontColor);
        statement.bindLong(7, ledData.fontGradient);
        statement.bindLong(8, ledData.strokeColor);
        statement.bindLong(9, ledData.strokeWidth);
        statement.bindLong(10, ledData.shadowColor);
        statement.bindLong(11, ledData.shadowRadius);
        // animationSpeed is the only value bound as a floating-point number.
        statement.bindDouble(12, ledData.animationSpeed);
        statement.bindLong(13, ledData.direction);
        // The boolean is stored as 1 or 0, while sparkleEnable at 15 is already numeric.
        statement.bindLong(14, ledData.shineEnable ? 1 : 0);
        statement.bindLong(15, ledData.sparkleEnable);
        statement.bindLong(16, ledData.backgroundType);
        statement.bindLong(17, ledData.backgroundColor);
        statement.bindLong(18, ledData.backgroundGradient);
        statement.bindLong(19, ledData.backgroundDefaultImage);
        String backgroundCustomImage = ledData.backgroundCustomImage;
        if (backgroundCustomImage == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, backgroundCustomImage);
        }
        statement.bindLong(21, ledData.backgroundDynamicImage);
        statement.bindLong(22, ledData.updateTimestamp);
    }
}

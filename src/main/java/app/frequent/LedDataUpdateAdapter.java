/*
 * Room delete and update adapter for the custom_frequent and led_data tables, with the statement
 * chosen by kind. Kind 0 deletes a custom frequent row, 1 updates one, 2 deletes a led_data row
 * and any other value updates one. Room compiles the SQL from createQuery and calls bind for each
 * entity. Every statement matches its row by id.
 */
package app.frequent;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import mobile.led.banner.display.AppDatabase;

public final class LedDataUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    /**
     * Fixed at construction; every object later passed to bind must match it.
     */
    public final int kind;

    public LedDataUpdateAdapter(AppDatabase appDatabase, int kind) {
        super(appDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `custom_frequent` WHERE `id` = ?";
            case 1:
                // Placeholder 1 rewrites the id and placeholder 3 matches it again, so a
                // CustomFrequent keeps its id unless the row is changed elsewhere.
                return "UPDATE OR ABORT `custom_frequent` SET `id` = ?,`text` = ? WHERE `id` = ?";
            case 2:
                return "DELETE FROM `led_data` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `led_data` SET `id` = ?,`ledText` = ?,`fontSize` = ?,`fontFamily` = ?,`fontFamilyIndex` = ?,`fontColor` = ?,`fontGradient` = ?,`strokeColor` = ?,`strokeWidth` = ?,`shadowColor` = ?,`shadowRadius` = ?,`animationSpeed` = ?,`direction` = ?,`shineEnable` = ?,`sparkleEnable` = ?,`backgroundType` = ?,`backgroundColor` = ?,`backgroundGradient` = ?,`backgroundDefaultImage` = ?,`backgroundCustomImage` = ?,`backgroundDynamicImage` = ?,`updateTimestamp` = ? WHERE `id` = ?";
        }
    }

    /**
     * The DELETE queries bind only the id; the UPDATE queries bind every column, then the id of
     * the WHERE clause.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            // Kinds 0 and 1 cast to CustomFrequent; every other kind casts to LedData, so the object
            // passed must match the kind.
            case 0:
                statement.bindLong(1, ((CustomFrequent) entity).id);
                return;
            case 1:
                statement.bindLong(1, ((CustomFrequent) entity).id);
                statement.bindString(2, ((CustomFrequent) entity).text);
                statement.bindLong(3, ((CustomFrequent) entity).id);
                return;
            case 2:
                statement.bindLong(1, ((LedData) entity).id);
                return;
            default:
                // Reuses the 22 INSERT bindings for the SET list, since the columns appear in the
                // same order.
                LedDataInsertAdapter.bindLedData(statement, (LedData) entity);
                // Placeholder 23 is the WHERE id, after the 22 SET values.
                statement.bindLong(23, ((LedData) entity).id);
                return;
        }
    }
}

package app.frequent;

import d0.EntityStatementAdapter;
import h0.SqlStatement;
import mobile.led.banner.display.AppDatabase;

/**
 * Supplies delete and update SQL: kinds 0 and 1 target custom_frequent, 2 and default target
 * led_data.
 */
public final class LedDataUpdateAdapter extends EntityStatementAdapter {
    public final int kind;

    public LedDataUpdateAdapter(AppDatabase appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `custom_frequent` WHERE `id` = ?";
            case 1:
                return "UPDATE OR ABORT `custom_frequent` SET `id` = ?,`text` = ? WHERE `id` = ?";
            case 2:
                return "DELETE FROM `led_data` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `led_data` SET `id` = ?,`ledText` = ?,`fontSize` = ?,`fontFamily` = ?,`fontFamilyIndex` = ?,`fontColor` = ?,`fontGradient` = ?,`strokeColor` = ?,`strokeWidth` = ?,`shadowColor` = ?,`shadowRadius` = ?,`animationSpeed` = ?,`direction` = ?,`shineEnable` = ?,`sparkleEnable` = ?,`backgroundType` = ?,`backgroundColor` = ?,`backgroundGradient` = ?,`backgroundDefaultImage` = ?,`backgroundCustomImage` = ?,`backgroundDynamicImage` = ?,`updateTimestamp` = ? WHERE `id` = ?";
        }
    }

    /**
     * Binds only the id at index 1, which fits the DELETE queries; the UPDATE queries need more
     * parameters than this binds.
     */
    public void bind(SqlStatement statement, Object obj) {
        switch (this.kind) {
            // Kind 0 casts to CustomFrequent; every other kind casts to LedData, so the object
            // passed must match the kind.
            case 0:
                statement.bindLong(1, ((CustomFrequent) obj).id);
                return;
            default:
                statement.bindLong(1, ((LedData) obj).id);
                return;
        }
    }
}

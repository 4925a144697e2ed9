package common;

import app.frequent.LedDataInsertAdapter;
import app.frequent.LedDataUpdateAdapter;
import mobile.led.banner.display.AppDatabase;

/**
 * The custom_frequent table: its callers run the insert and delete statements in their own
 * transactions.
 */
public final class CustomFrequentDao {
    public final AppDatabase database;
    public final LedDataInsertAdapter insertAdapter;
    public final LedDataUpdateAdapter deleteAdapter;

    public CustomFrequentDao(AppDatabase database) {
        this.database = database;
        // Both adapters are built once per DAO and use the database passed in here.
        this.insertAdapter = new LedDataInsertAdapter(database, 0);
        this.deleteAdapter = new LedDataUpdateAdapter(database, 0);
    }
}

package common;

import app.frequent.LedData;
import app.frequent.LedDataInsertAdapter;
import app.frequent.LedDataUpdateAdapter;
import mobile.led.banner.display.AppDatabase;

/**
 * The led_data table: each write runs in its own transaction.
 */
public final class LedDataDao {
    public final AppDatabase database;
    public final AppDatabase owner;
    public final LedDataInsertAdapter insertAdapter;
    public final LedDataUpdateAdapter updateAdapter;
    public final LedDataUpdateAdapter deleteAdapter;

    public LedDataDao(AppDatabase database) {
        this.database = database;
        this.owner = database;
        this.insertAdapter = new LedDataInsertAdapter(database, 1);
        this.updateAdapter = new LedDataUpdateAdapter(database, 3);
        this.deleteAdapter = new LedDataUpdateAdapter(database, 2);
    }

    public void insertLedData(LedData ledData) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(ledData);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void updateLedData(LedData ledData) {
        handleInTransaction(updateAdapter, ledData);
    }

    /** Deletes the row of ledData. */
    public void deleteLedData(LedData ledData) {
        handleInTransaction(deleteAdapter, ledData);
    }

    private void handleInTransaction(LedDataUpdateAdapter adapter, LedData ledData) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            adapter.handle(ledData);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

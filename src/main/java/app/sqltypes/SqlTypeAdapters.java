/*
 * Holds the three java.sql factories as static fields, set once when the class loads: they point
 * at the adapters' FACTORY instances if java.sql.Date can be loaded, and are all null if it
 * cannot.
 */
package app.sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

public abstract class SqlTypeAdapters {
    /**
     * Callers can test this before using the factory fields, which are null whenever it is false.
     */
    public static final boolean sqlTypesAvailable;
    public static SqlDateFactory sqlDateFactory;
    public static SqlTimeFactory sqlTimeFactory;
    public static TimestampFactory sqlTimestampFactory;

    static {
        boolean available;
        try {
            // Only class loading is tested; a ClassNotFoundException is caught and means the
            // java.sql types are absent.
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException ignored) {
            available = false;
        }
        sqlTypesAvailable = available;
        if (available) {
            new DefaultDateTypeAdapter.DateType<Date>(Date.class) {
                @Override
                protected Date deserialize(java.util.Date date) {
                    return new Date(date.getTime());
                }
            };
            new DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
                @Override
                protected Timestamp deserialize(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            sqlDateFactory = SqlDateAdapter.FACTORY;
            sqlTimeFactory = SqlTimeAdapter.FACTORY;
            sqlTimestampFactory = TimestampAdapter.FACTORY;
        } else {
            sqlDateFactory = null;
            sqlTimeFactory = null;
            sqlTimestampFactory = null;
        }
    }
}

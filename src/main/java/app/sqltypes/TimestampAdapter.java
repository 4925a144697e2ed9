/*
 * Reads and writes java.sql.Timestamp by delegating to a java.util.Date adapter, so the JSON text
 * follows that adapter's format.
 */
package app.sqltypes;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class TimestampAdapter extends TypeAdapter {
    public static final TimestampFactory FACTORY = new TimestampFactory();
    public final TypeAdapter dateAdapter;

    public TimestampAdapter(TypeAdapter dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        Date date = (Date) this.dateAdapter.read(reader);
        if (date != null) {
            // A non-null Date becomes a Timestamp with the same millisecond value; null stays
            // null.
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // Timestamp is a Date subclass, so it is written as is.
        this.dateAdapter.write(writer, (Timestamp) value);
    }
}

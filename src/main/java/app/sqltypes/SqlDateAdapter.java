/*
 * Gson adapter that writes java.sql.Date values as text in the pattern MMM d, yyyy and parses them
 * back, mapping JSON null to null both ways. One SimpleDateFormat is shared by every call on an
 * instance, so each use of it is synchronized on the adapter.
 */
package app.sqltypes;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlDateAdapter extends TypeAdapter {
    public static final SqlDateFactory FACTORY = new SqlDateFactory();
    /**
     * Built with the default locale, so month names follow the device's language when read and
     * written.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {
    }

    public SqlDateAdapter(int unused) {
        this();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        Date date;
        // a null token is consumed and read as null
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String value = reader.nextString();
        synchronized (this) {
            // The format's time zone is saved and restored in finally, so it is the same after a
            // parse whether or not parsing succeeds.
            TimeZone timeZone = this.dateFormat.getTimeZone();
            try {
                try {
                    date = new Date(this.dateFormat.parse(value).getTime());
                } finally {
                    this.dateFormat.setTimeZone(timeZone);
                }
            } catch (ParseException e) {
                // Parse failures become JsonSyntaxException carrying the bad text and the JSON
                // path.
                throw new JsonSyntaxException("Failed parsing '" + value + "' as SQL Date; at path " + reader.getPreviousPath(), e);
            }
        }
        return date;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        Date date = (Date) value;
        if (date == null) {
            writer.nullValue();
            return;
        }
        String text;
        synchronized (this) {
            text = this.dateFormat.format(date);
        }
        writer.value(text);
    }
}

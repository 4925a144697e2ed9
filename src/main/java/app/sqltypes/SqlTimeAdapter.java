/*
 * Gson adapter that turns java.sql.Time into 12-hour text with seconds and an AM/PM marker and
 * back, mapping JSON null to null. Access to the single SimpleDateFormat per instance is
 * synchronized on the adapter.
 */
package app.sqltypes;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlTimeAdapter extends TypeAdapter {
    public static final SqlTimeFactory FACTORY = new SqlTimeFactory();
    /**
     * The default locale applies, so the AM/PM marker text follows the device language; only time
     * fields are parsed, and the date part of the result takes the formatter's defaults.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {
    }

    public SqlTimeAdapter(int unused) {
        this();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        Time time;
        // a null token is consumed and read as null
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String value = reader.nextString();
        synchronized (this) {
            // Saving and restoring the time zone in finally leaves the format unchanged after both
            // successful and failed parses.
            TimeZone timeZone = this.timeFormat.getTimeZone();
            try {
                try {
                    time = new Time(this.timeFormat.parse(value).getTime());
                } catch (ParseException e) {
                    // The failure message carries the bad text and the path of the value just
                    // read.
                    throw new JsonSyntaxException("Failed parsing '" + value + "' as SQL Time; at path " + reader.getPreviousPath(), e);
                }
            } finally {
                this.timeFormat.setTimeZone(timeZone);
            }
        }
        return time;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        Time time = (Time) value;
        if (time == null) {
            writer.nullValue();
            return;
        }
        String text;
        synchronized (this) {
            text = this.timeFormat.format(time);
        }
        writer.value(text);
    }
}

package app.sqltypes;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import q1.q_2;
import q1.z_2;

/**
 * Reads and writes java.sql.Time as 12-hour text with an AM/PM marker; only the time of day is
 * written.
 */
public final class SqlTimeAdapter extends z_2 {
    public static final SqlTimeFactory FACTORY = new SqlTimeFactory();
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {
    }

    public SqlTimeAdapter(int i) {
        this();
    }

    @Override
    public final Object a(y1.a_2 reader) {
        Time time;
        // a null token is consumed and read as null
        if (reader.G() == 9) {
            reader.C();
            return null;
        }
        String value = reader.E();
        // SimpleDateFormat keeps mutable state, so parsing and formatting share one lock on this
        // adapter.
        synchronized (this) {
            TimeZone timeZone = this.timeFormat.getTimeZone();
            try {
                try {
                    time = new Time(this.timeFormat.parse(value).getTime());
                } catch (ParseException e) {
                    throw new q_2("Failed parsing '" + value + "' as SQL Time; at path " + reader.s(true), e);
                }
            } finally {
                // The saved zone is put back whether or not parsing failed.
                this.timeFormat.setTimeZone(timeZone);
            }
        }
        return time;
    }

    @Override
    public final void b(y1.b_2 writer, Object obj) throws IOException {
        Time time = (Time) obj;
        if (time == null) {
            writer.t();
            return;
        }
        String text;
        synchronized (this) {
            text = this.timeFormat.format(time);
        }
        writer.C(text);
    }
}

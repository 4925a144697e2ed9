package app.sqltypes;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import q1.q_2;
import q1.z_2;

/**
 * Reads and writes java.sql.Date as text in the pattern below, with month names from the default
 * locale.
 */
public final class SqlDateAdapter extends z_2 {
    public static final SqlDateFactory FACTORY = new SqlDateFactory();
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {
    }

    public SqlDateAdapter(int i) {
        this();
    }

    @Override // q1.z_2
    public final Object a(y1.a_2 reader) {
        Date date;
        // a null token is consumed and read as null
        if (reader.G() == 9) {
            reader.C();
            return null;
        }
        String value = reader.E();
        // SimpleDateFormat keeps mutable state, so parsing and formatting share one lock on this
        // adapter.
        synchronized (this) {
            TimeZone timeZone = this.dateFormat.getTimeZone();
            try {
                try {
                    date = new Date(this.dateFormat.parse(value).getTime());
                } finally {
                    // Puts back the zone read before parsing, so a zone change made by parse never
                    // carries over into later calls.
                    this.dateFormat.setTimeZone(timeZone);
                }
            } catch (ParseException e) {
                throw new q_2("Failed parsing '" + value + "' as SQL Date; at path " + reader.s(true), e);
            }
        }
        return date;
    }

    @Override // q1.z_2
    public final void b(y1.b_2 writer, Object obj) throws IOException {
        Date date = (Date) obj;
        if (date == null) {
            writer.t();
            return;
        }
        String text;
        synchronized (this) {
            text = this.dateFormat.format(date);
        }
        writer.C(text);
    }
}

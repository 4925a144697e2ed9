package app.sqltypes;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import q1.z_2;

public final class TimestampAdapter extends z_2 {
    public static final TimestampFactory FACTORY = new TimestampFactory();
    public final z_2 dateAdapter;

    public TimestampAdapter(z_2 dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public final Object a(y1.a_2 reader) {
        // Parsed through the Date adapter; the Timestamp keeps only milliseconds, and null stays
        // null.
        Date date = (Date) this.dateAdapter.a(reader);
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public final void b(y1.b_2 writer, Object obj) throws IOException {
        // Written as a plain Date, so it takes the Date adapter's format.
        this.dateAdapter.b(writer, (Timestamp) obj);
    }
}

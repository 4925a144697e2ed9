package app.sqltypes;

import java.sql.Timestamp;
import java.util.Date;

import q1.A_2;
import q1.n;
import q1.z_2;

public final class TimestampFactory implements A_2 {
    @Override
    public final z_2 a(n gson, x1.a_2 typeToken) {
        if (typeToken.a != Timestamp.class) {
            return null;
        }
        // Fails at once on a null gson before asking it for the java.util.Date adapter.
        gson.getClass();
        return new TimestampAdapter(gson.b(new x1.a_2<>(Date.class)));
    }
}

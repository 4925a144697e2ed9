package app.sqltypes;

import java.sql.Time;

import q1.A_2;
import q1.n;
import q1.z_2;

/**
 * Serves only exactly java.sql.Time, subclasses excluded; any other type gets null.
 */
public final class SqlTimeFactory implements A_2 {
    @Override
    public final z_2 a(n gson, x1.a_2 typeToken) {
        return typeToken.a == Time.class ? new SqlTimeAdapter(0) : null;
    }
}

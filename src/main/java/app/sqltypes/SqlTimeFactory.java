/*
 * Returns a new SqlTimeAdapter only for the exact raw type java.sql.Time; subclasses and all other
 * types get null, leaving them to other factories.
 */
package app.sqltypes;

import java.sql.Time;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class SqlTimeFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        return typeToken.getRawType() == Time.class ? new SqlTimeAdapter(0) : null;
    }
}

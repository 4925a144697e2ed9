/*
 * Supplies a fresh SqlDateAdapter only when the requested raw type is exactly java.sql.Date; for
 * any other type it returns null so Gson keeps searching.
 */
package app.sqltypes;

import java.sql.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class SqlDateFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        return typeToken.getRawType() == Date.class ? new SqlDateAdapter(0) : null;
    }
}

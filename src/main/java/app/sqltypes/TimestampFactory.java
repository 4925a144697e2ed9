/*
 * Answers only the exact type java.sql.Timestamp, wrapping the Gson instance's own java.util.Date
 * adapter in a TimestampAdapter, so timestamps follow that Gson's date settings; other types get
 * null.
 */
package app.sqltypes;

import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class TimestampFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        if (typeToken.getRawType() != Timestamp.class) {
            return null;
        }
        gson.getClass();
        return new TimestampAdapter(gson.getAdapter(TypeToken.get(Date.class)));
    }
}

package app.frequent;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import common.LedDataDao;
import mobile.led.banner.display.AppDatabase;

/**
 * Maps every row of a Room query to a LedData and returns them as a list.
 */
public final class LedDataQueryCallable implements Callable {

    public LedDataQueryCallable(LedDataDao listener, RoomSQLiteQuery sQLiteQuery) {
        this.databaseHolder = listener;
        this.query = sQLiteQuery;
    }

    @Override
    public final Object call() {

        // Columns are looked up by name, so their order in the query does not matter.
        Cursor cursorQ = DBUtil.query((AppDatabase) this.databaseHolder.owner, this.query, false, null);
        try {
            int idCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "id");
            int ledTextCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "ledText");
            int fontSizeCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "fontSize");
            int fontFamilyCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "fontFamily");
            int fontFamilyIndexCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "fontFamilyIndex");
            int fontColorCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "fontColor");
            int fontGradientCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "fontGradient");
            int strokeColorCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "strokeColor");
            int strokeWidthCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "strokeWidth");
            int shadowColorCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "shadowColor");
            int shadowRadiusCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "shadowRadius");
            int animationSpeedCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "animationSpeed");
            int directionCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "direction");
            int shineEnableCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "shineEnable");
            int sparkleEnableCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "sparkleEnable");
            int backgroundTypeCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "backgroundType");
            int backgroundColorCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "backgroundColor");
            int backgroundGradientCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "backgroundGradient");
            int backgroundDefaultImageCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "backgroundDefaultImage");
            int backgroundCustomImageCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "backgroundCustomImage");
            int backgroundDynamicImageCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "backgroundDynamicImage");
            int updateTimestampCol = CursorUtil.getColumnIndexOrThrow(cursorQ, "updateTimestamp");
            // Presized to the row count; no rows gives an empty list, not null.
            ArrayList list = new ArrayList(cursorQ.getCount());
            while (cursorQ.moveToNext()) {
                int i = cursorQ.getInt(idCol);
                // A null ledText, fontFamily or backgroundCustomImage column becomes null here,
                // and the LedData constructor then throws on it.
                String string = cursorQ.isNull(ledTextCol) ? null : cursorQ.getString(ledTextCol);
                int i2 = cursorQ.getInt(fontSizeCol);
                String string2 = cursorQ.isNull(fontFamilyCol) ? null : cursorQ.getString(fontFamilyCol);
                int i3 = cursorQ.getInt(fontFamilyIndexCol);
                int i4 = cursorQ.getInt(fontColorCol);
                int i5 = cursorQ.getInt(fontGradientCol);
                int i6 = cursorQ.getInt(strokeColorCol);
                int i7 = cursorQ.getInt(strokeWidthCol);
                int i8 = cursorQ.getInt(shadowColorCol);
                int i9 = cursorQ.getInt(shadowRadiusCol);
                float f = cursorQ.getFloat(animationSpeedCol);
                int i10 = cursorQ.getInt(directionCol);
                // Booleans are stored as integers; any non-zero value reads as true.
                boolean z = cursorQ.getInt(shineEnableCol) != 0;
                int i11 = cursorQ.getInt(sparkleEnableCol);
                int i12 = cursorQ.getInt(backgroundTypeCol);
                int i13 = cursorQ.getInt(backgroundColorCol);
                int i14 = cursorQ.getInt(backgroundGradientCol);
                int i15 = cursorQ.getInt(backgroundDefaultImageCol);
                String string3 = cursorQ.isNull(backgroundCustomImageCol) ? null : cursorQ.getString(backgroundCustomImageCol);
                int i16 = cursorQ.getInt(backgroundDynamicImageCol);

                long j = cursorQ.getLong(updateTimestampCol);
                list.add(new LedData(i, string, i2, string2, i3, i4, i5, i6, i7, i8, i9, f, i10, z, i11, i12, i13, i14, i15, string3, i16, j));
            }
            return list;
        } finally {
            cursorQ.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }

    public final LedDataDao databaseHolder;
    public final RoomSQLiteQuery query;
}

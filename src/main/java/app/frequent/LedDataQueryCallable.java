package app.frequent;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import helper.UiUtils;
import mobile.led.banner.display.AppDatabase;

/**
 * Maps every row of a Room query to a LedData and returns them as a list.
 */
public final class LedDataQueryCallable implements Callable {

    public LedDataQueryCallable(BrightnessSeekListener listener, RoomSQLiteQuery sQLiteQuery) {
        this.databaseHolder = listener;
        this.query = sQLiteQuery;
    }

    @Override
    public final Object call() {

        // Columns are looked up by name, so their order in the query does not matter.
        Cursor cursorQ = UiUtils.query((AppDatabase) this.databaseHolder.owner, this.query);
        try {
            int idCol = AppInfo.getColumnIndex(cursorQ, "id");
            int ledTextCol = AppInfo.getColumnIndex(cursorQ, "ledText");
            int fontSizeCol = AppInfo.getColumnIndex(cursorQ, "fontSize");
            int fontFamilyCol = AppInfo.getColumnIndex(cursorQ, "fontFamily");
            int fontFamilyIndexCol = AppInfo.getColumnIndex(cursorQ, "fontFamilyIndex");
            int fontColorCol = AppInfo.getColumnIndex(cursorQ, "fontColor");
            int fontGradientCol = AppInfo.getColumnIndex(cursorQ, "fontGradient");
            int strokeColorCol = AppInfo.getColumnIndex(cursorQ, "strokeColor");
            int strokeWidthCol = AppInfo.getColumnIndex(cursorQ, "strokeWidth");
            int shadowColorCol = AppInfo.getColumnIndex(cursorQ, "shadowColor");
            int shadowRadiusCol = AppInfo.getColumnIndex(cursorQ, "shadowRadius");
            int animationSpeedCol = AppInfo.getColumnIndex(cursorQ, "animationSpeed");
            int directionCol = AppInfo.getColumnIndex(cursorQ, "direction");
            int shineEnableCol = AppInfo.getColumnIndex(cursorQ, "shineEnable");
            int sparkleEnableCol = AppInfo.getColumnIndex(cursorQ, "sparkleEnable");
            int backgroundTypeCol = AppInfo.getColumnIndex(cursorQ, "backgroundType");
            int backgroundColorCol = AppInfo.getColumnIndex(cursorQ, "backgroundColor");
            int backgroundGradientCol = AppInfo.getColumnIndex(cursorQ, "backgroundGradient");
            int backgroundDefaultImageCol = AppInfo.getColumnIndex(cursorQ, "backgroundDefaultImage");
            int backgroundCustomImageCol = AppInfo.getColumnIndex(cursorQ, "backgroundCustomImage");
            int backgroundDynamicImageCol = AppInfo.getColumnIndex(cursorQ, "backgroundDynamicImage");
            int updateTimestampCol = AppInfo.getColumnIndex(cursorQ, "updateTimestamp");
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

    public final BrightnessSeekListener databaseHolder;
    public final RoomSQLiteQuery query;
}

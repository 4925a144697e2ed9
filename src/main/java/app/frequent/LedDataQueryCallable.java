/*
 * Runs a Room query against the DAO's database and maps each row of the result to a LedData,
 * returning them in cursor order as an ArrayList. Column positions are looked up once by name
 * before the loop. The query must therefore return all 22 named columns, or getColumnIndexOrThrow
 * throws before any row is read. Each call opens and closes its own cursor. The query object
 * itself is released only when this callable is finalized.
 */
package app.frequent;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import common.LedDataDao;

public final class LedDataQueryCallable implements Callable {

    /**
     * dao.owner is the Room database that the query runs against.
     */
    public LedDataQueryCallable(LedDataDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {

        // false asks Room not to copy the cursor into memory first, and null means no cancellation
        // signal is used.
        Cursor cursor = DBUtil.query(this.dao.owner, this.query, false, null);
        try {
            // Looking columns up by name rather than by fixed index keeps the mapping correct
            // whatever column order the query returns.
            int idCol = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int ledTextCol = CursorUtil.getColumnIndexOrThrow(cursor, "ledText");
            int fontSizeCol = CursorUtil.getColumnIndexOrThrow(cursor, "fontSize");
            int fontFamilyCol = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamily");
            int fontFamilyIndexCol = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamilyIndex");
            int fontColorCol = CursorUtil.getColumnIndexOrThrow(cursor, "fontColor");
            int fontGradientCol = CursorUtil.getColumnIndexOrThrow(cursor, "fontGradient");
            int strokeColorCol = CursorUtil.getColumnIndexOrThrow(cursor, "strokeColor");
            int strokeWidthCol = CursorUtil.getColumnIndexOrThrow(cursor, "strokeWidth");
            int shadowColorCol = CursorUtil.getColumnIndexOrThrow(cursor, "shadowColor");
            int shadowRadiusCol = CursorUtil.getColumnIndexOrThrow(cursor, "shadowRadius");
            int animationSpeedCol = CursorUtil.getColumnIndexOrThrow(cursor, "animationSpeed");
            int directionCol = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
            int shineEnableCol = CursorUtil.getColumnIndexOrThrow(cursor, "shineEnable");
            int sparkleEnableCol = CursorUtil.getColumnIndexOrThrow(cursor, "sparkleEnable");
            int backgroundTypeCol = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundType");
            int backgroundColorCol = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundColor");
            int backgroundGradientCol = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundGradient");
            int backgroundDefaultImageCol = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundDefaultImage");
            int backgroundCustomImageCol = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundCustomImage");
            int backgroundDynamicImageCol = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundDynamicImage");
            int updateTimestampCol = CursorUtil.getColumnIndexOrThrow(cursor, "updateTimestamp");
            // The capacity is the row count. An empty result gives an empty list, never null.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idCol);
                // A NULL text column is read as null, and the LedData constructor then rejects it
                // with an exception.
                String ledText = cursor.isNull(ledTextCol) ? null : cursor.getString(ledTextCol);
                int fontSize = cursor.getInt(fontSizeCol);
                String fontFamily = cursor.isNull(fontFamilyCol) ? null : cursor.getString(fontFamilyCol);
                int fontFamilyIndex = cursor.getInt(fontFamilyIndexCol);
                int fontColor = cursor.getInt(fontColorCol);
                int fontGradient = cursor.getInt(fontGradientCol);
                int strokeColor = cursor.getInt(strokeColorCol);
                int strokeWidth = cursor.getInt(strokeWidthCol);
                int shadowColor = cursor.getInt(shadowColorCol);
                int shadowRadius = cursor.getInt(shadowRadiusCol);
                float animationSpeed = cursor.getFloat(animationSpeedCol);
                int direction = cursor.getInt(directionCol);
                // The flag is stored as an integer. Any non-zero value, such as 1, reads as true.
                boolean shineEnable = cursor.getInt(shineEnableCol) != 0;
                int sparkleEnable = cursor.getInt(sparkleEnableCol);
                int backgroundType = cursor.getInt(backgroundTypeCol);
                int backgroundColor = cursor.getInt(backgroundColorCol);
                int backgroundGradient = cursor.getInt(backgroundGradientCol);
                int backgroundDefaultImage = cursor.getInt(backgroundDefaultImageCol);
                String backgroundCustomImage = cursor.isNull(backgroundCustomImageCol) ? null : cursor.getString(backgroundCustomImageCol);
                int backgroundDynamicImage = cursor.getInt(backgroundDynamicImageCol);

                // Read as a long because millisecond times exceed the int range.
                long updateTimestamp = cursor.getLong(updateTimestampCol);
                // The arguments follow the full constructor's parameter order, so the mapping
                // depends on that order staying the same.
                list.add(new LedData(id, ledText, fontSize, fontFamily, fontFamilyIndex, fontColor, fontGradient, strokeColor, strokeWidth, shadowColor, shadowRadius, animationSpeed, direction, shineEnable, sparkleEnable, backgroundType, backgroundColor, backgroundGradient, backgroundDefaultImage, backgroundCustomImage, backgroundDynamicImage, updateTimestamp));
            }
            return list;
        } finally {
            // Closing in finally releases the cursor even when a column lookup or a constructor
            // check throws.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Release returns the query object to Room's pool. It runs only when the garbage collector
        // finalizes this callable.
        this.query.release();
    }

    public final LedDataDao dao;
    public final RoomSQLiteQuery query;
}

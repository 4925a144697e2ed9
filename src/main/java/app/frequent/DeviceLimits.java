/*
 * checkLimit reports whether the item count for one limit type has reached 999. When it has, it
 * shows a full-screen dialog built around DialogBinder and returns true. Types 1, 4 and 7 count
 * for themselves, using the shared color list, the custom image data and the led_data table. Types
 * 2, 3, 5 and 6 compare the currentCount the caller passes, and any other type never reaches the
 * limit. runCoroutine starts a coroutine and, if starting throws, also hands that failure to the
 * completion.
 */
package app.frequent;

import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.FragmentManager;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.kongzue.dialogx.dialogs.FullScreenDialog;

import java.util.List;

import app.core.AppHelper;
import common.LedDataDao;
import app.util.AppUtils;
import mobile.led.banner.display.AppDatabase;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.LedPadApplication;

public abstract class DeviceLimits {

    public static boolean checkLimit(int limitType, int currentCount, FragmentManager activity) {
        LedPadApplication app = LedPadApplication.instance;
        // An unset iapManager ends the check with Kotlin's uninitialized-property exception before
        // any counting.
        if (AppUtils.getInstance().iapManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iapManager");
            throw null;
        }
        if (!Intrinsics.areEqual("", "none")) {
            return false;
        }
        // Stays false for limit types the switch does not handle, so they show no dialog and
        // return false.
        boolean limitReached = false;
        switch (limitType) {
            case 1: {
                List<?> list = (List<?>) AppUtils.getInstance().getCustomColorLiveData().colors.getValue();
                // A missing color list counts as below the limit.
                limitReached = list != null && list.size() >= 999;
                break;
            }
            case 2: {
                if (currentCount >= 999) {
                    limitReached = true;
                }
                break;
            }
            case 3: {
                if (currentCount >= 999) {
                    limitReached = true;
                }
                break;
            }
            case 4: {
                if (AppUtils.getInstance().getCustomImageData().size() >= 999) {
                    limitReached = true;
                }
                break;
            }
            case 5: {
                if (currentCount >= 999) {
                    limitReached = true;
                }
                break;
            }
            case 6: {
                if (currentCount >= 999) {
                    limitReached = true;
                }
                break;
            }
            case 7: {
                AppHelper helper;
                AppDatabase db;
                LedDataDao dao;
                helper = AppDatabase.helper;
                Context context = AppUtils.getInstance().getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                db = helper.getDatabase(context);
                dao = db.ledDataDao();
                // getClass() here only forces a NullPointerException if the DAO is null.
                dao.getClass();
                // This count query blocks the calling thread until the cursor is read.
                RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM led_data", 0);
                // The query then runs against the database the DAO holds rather than the one
                // fetched above.
                db = (AppDatabase) dao.owner;
                db.assertNotSuspendingTransaction();
                Cursor query1 = DBUtil.query(db, roomSQLiteQuery, false, null);
                try {
                    // An empty result gives a count of 0.
                    int n = query1.moveToFirst() ? query1.getInt(0) : 0;
                    if (n >= 999) {
                        limitReached = true;
                    }
                    // Breaking out of the try still runs the finally, so the cursor is closed and
                    // the acquired query released on every path.
                    break;
                } finally {
                    query1.close();
                    roomSQLiteQuery.release();
                }
            }
            default:
                break;
        }
        if (limitReached) {
            // activity is only read here, once the limit has been reached.
            FullScreenDialog dialog = FullScreenDialog.build();
            dialog.setCustomView(new DialogBinder(activity));
            dialog.show();
        }

        return limitReached;
    }

    public static void runCoroutine(Function2 block, Continuation context, Continuation completion) {
        try {
             ContinuationKt.startCoroutine(
                     block, context, completion);
             return;
        } catch (Throwable throwable) {
             // The completion is resumed with the failure, and the same throwable is still
             // rethrown to the caller.
             completion.resumeWith(ResultKt.createFailure(throwable)) ;
             throw throwable;
            }

    }
}

package app.frequent;

import android.content.Context;
import android.database.Cursor;

import com.kongzue.dialogx.dialogs.FullScreenDialog;

import java.util.List;

import app.core.AppHelper;
import app.ui.UiUtils;
import app.util.AppUtils;
import mobile.led.banner.display.AppDatabase;
import mobile.led.banner.display.LedPadApplication;

/**
 * Counts the user's items against the fixed cap of 999 and shows the limit dialog when the cap is
 * reached.
 */
public abstract class DeviceLimits {

    public static boolean checkLimit(int limitType, int currentCount, androidx.fragment.app.X_2 activity) {
        LedPadApplication app = LedPadApplication.instance;
        if (AppUtils.getInstance().iapManager == null) {
            l2.e_2.j("iapManager");
            throw null;
        }
        // This comparison of two constants is always false, so the method returns false here and
        // never runs the counting below.
        if (!l2.e_2.a("", "none")) {
            return false;
        }
        boolean limitReached = false;
        switch (limitType) {
            case 1: {
                List<?> list = (List<?>) AppUtils.getInstance().getCustomColorLiveData().storedColors.d();
                // A null color list counts as under the limit.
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
                BrightnessSeekListener dao;
                helper = AppDatabase.helper;
                Context context = AppUtils.getInstance().getApplicationContext();
                l2.e_2.d(context, "getApplicationContext(...)");
                db = helper.getDatabase(context);
                dao = db.ledDataDao();
                dao.getClass();
                // The query takes no bind arguments, which is why the count is 0. The cursor and
                // the query are released in finally, even when a read fails.
                d0.o_2 roomSQLiteQuery = d0.o_2.j(0, "SELECT COUNT(id) FROM led_data");
                db = (AppDatabase) dao.owner;
                db.b();
                Cursor query1 = UiUtils.query(db, roomSQLiteQuery);
                try {
                    // An empty cursor counts as zero rows.
                    int n = query1.moveToFirst() ? query1.getInt(0) : 0;
                    if (n >= 999) {
                        limitReached = true;
                    }
                    break;
                } finally {
                    query1.close();
                    roomSQLiteQuery.l();
                }
            }
            default:
                break;
        }
        if (limitReached) {
            FullScreenDialog dialog = FullScreenDialog.build();
            dialog.setCustomView(new DialogBinder(activity));
            dialog.show();
        }

        return limitReached;
    }

    public static void runCoroutine(k2.p_2 block, t2.a_2 context, t2.a_2 completion) {
        try {
             kotlinx.coroutines.internal.a_2.b(
                     android.support.v4.media.session.a_2.G(android.support.v4.media.session.a_2.n(completion, context, block)), Y1.g.c, null);
             return;
        } catch (Throwable throwable) {
             completion.e(AppInfo.failure(throwable)) ;
             throw throwable;
            }

    }
}

package app.frequent;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import app.util.AppUtils;
import mobile.led.banner.display.LedPadApplication;

/**
 * App and screen facts: the screen size that LED font sizes and background crops are measured
 * against, and the app's version name and flags.
 */
public final class AppInfo {

    private AppInfo() {
    }

    /**
     * Screen width in pixels; LedData's default font size is half of it.
     */
    public static int getScreenWidth() {
        // System resources need no Context, and the value is read anew on every call.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * The font size that fills the whole LED view width; LedView scales fontSize against it, so it
     * must equal the value LedData's defaults start from (the screen width).
     */
    public static int maxFontSize() {
        // Changing this alone breaks font scaling unless LedData's default font size changes with
        // it.
        return getScreenWidth();
    }

    /**
     * Width of a cropped custom background: the whole screen.
     */
    public static int getCropWidth() {
        return getScreenWidth();
    }

    /**
     * Height of a cropped custom background: the whole screen.
     */
    public static int getCropHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The installed version name, or "" when the package cannot be read.
     */
    public static String getAppVersionName() {
        LedPadApplication app = AppUtils.getInstance();
        try {
            String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            // versionName can be null, but callers always get a non-null string.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The application's ApplicationInfo flags.
     */
    public static int getFlags() {
        // Test bits such as ApplicationInfo.FLAG_DEBUGGABLE against this value.
        return AppUtils.getInstance().getApplicationInfo().flags;
    }
}

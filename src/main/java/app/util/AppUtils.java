package app.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import mobile.led.banner.display.LedPadApplication;

public abstract class AppUtils {

    /**
     * Returns the static field as is, so it is null until LedPadApplication assigns it.
     */
    public static LedPadApplication getInstance() {
        return LedPadApplication.instance;
    }

    /**
     * Returns whether the main Looper can be obtained, looked up by reflection
     * so that this also works where android.os.Looper is not available.
     */
    public static boolean isMainLooperAvailable() {
        try {
            final Class<?> looperClass = Class.forName("android.os.Looper");
            final Method getMainLooper = looperClass.getDeclaredMethod("getMainLooper");
            // A null return counts as unavailable; getMainLooper is static, so invoke takes a null
            // receiver.
            return getMainLooper.invoke(null) != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

}

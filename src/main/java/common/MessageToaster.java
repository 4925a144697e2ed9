package common;

import android.widget.Toast;

import app.util.AppUtils;
import mobile.led.banner.display.R;

/**
 * Shows short toasts through the application context, so a toast outlives the screen that asked
 * for it. Call it on the main thread.
 */
public final class MessageToaster {
    private static final MessageToaster INSTANCE = new MessageToaster();

    private MessageToaster() {
    }

    public static MessageToaster getInstance() {
        return INSTANCE;
    }

    public void show(String text) {
        Toast.makeText(AppUtils.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The toast for a name field submitted empty.
     */
    public void showDefault() {
        show(AppUtils.getInstance().getString(R.string.toast_empty_name));
    }
}

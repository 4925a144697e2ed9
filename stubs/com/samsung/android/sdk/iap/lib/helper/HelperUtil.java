// Stand-in for the Samsung In-App Purchase SDK (com.samsung.android.sdk.iap.lib), which no registry
// serves. It holds only what the app calls: the dialogs a purchase screen shows when Galaxy Store
// cannot be used or a purchase fails. They are plain AlertDialogs.
package com.samsung.android.sdk.iap.lib.helper;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Dialogs of the purchase helper. The store dialogs close the activity that shows them.
 */
public final class HelperUtil {
    private HelperUtil() {
    }

    /** Galaxy Store is missing or too old. */
    public static void showAppsUnavailableDialog(Activity activity) {
        showFinishingDialog(activity, "Galaxy Store is not installed or must be updated to make purchases.");
    }

    /** Galaxy Store is installed but disabled. */
    public static void showAppsDisabledDialog(Activity activity) {
        showFinishingDialog(activity, "Galaxy Store is disabled. Enable it to make purchases.");
    }

    /** The installed Galaxy Store does not carry the expected signature. */
    public static void showInvalidAppsDialog(Activity activity) {
        showFinishingDialog(activity, "The installed Galaxy Store is not valid.");
    }

    /**
     * Shows a purchase error; title, message and details as given. The OK button runs onClick.
     */
    public static void showErrorDialog(Activity activity, String title, String message, String details, Runnable onClick) {
        String text = details == null || details.isEmpty() ? message : message + "\n" + details;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onClick != null) {
                        onClick.run();
                    }
                })
                .show();
    }

    private static void showFinishingDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finish())
                .show();
    }
}

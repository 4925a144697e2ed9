// Stand-in for the Samsung In-App Purchase SDK (com.samsung.android.sdk.iap.lib), which no registry
// serves. It holds only what the app calls.
package com.samsung.android.sdk.iap.lib.helper;

/**
 * Constants of the purchase helper.
 */
public final class HelperDefine {
    /** Version of this stand-in, logged when a purchase screen opens. */
    public static final String HELPER_VERSION = "6.1.0-standin";

    private HelperDefine() {
    }
}

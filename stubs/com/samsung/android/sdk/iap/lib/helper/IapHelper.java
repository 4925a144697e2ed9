// Stand-in for the Samsung In-App Purchase SDK (com.samsung.android.sdk.iap.lib), which no registry
// serves. It holds only what the app calls. It never bills: no purchase is ever made here, so the
// app stays unpaid; a purchase result only reaches BasePurchaseActivity through an Intent a caller
// (a test) builds itself.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;

/**
 * The one shared purchase helper.
 */
public final class IapHelper {
    private static IapHelper instance;

    private IapHelper() {
    }

    /** Returns the shared helper, creating it on the first call. */
    public static IapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IapHelper();
        }
        return instance;
    }
}

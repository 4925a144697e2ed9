// Stand-in for the Samsung In-App Purchase SDK (com.samsung.android.sdk.iap.lib), which no registry
// serves. It holds only what the app calls.
package com.samsung.android.sdk.iap.lib.activity;

import android.app.Activity;

/**
 * The SDK's screen that hosts one dialog; the app's dismiss callback finishes it.
 */
public class DialogActivity extends Activity {
}

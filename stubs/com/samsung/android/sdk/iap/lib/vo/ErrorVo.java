// Stand-in for the Samsung In-App Purchase SDK (com.samsung.android.sdk.iap.lib), which no registry
// serves. It holds only what the app calls.
package com.samsung.android.sdk.iap.lib.vo;

/**
 * Outcome of a purchase request: status code (0 success, anything else an error), error text and
 * error details.
 */
public class ErrorVo {
    public int statusCode;
    public String errorString = "";
    public String errorDetails = "";
}

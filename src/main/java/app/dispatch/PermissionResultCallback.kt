package app.dispatch

/**
 * Callback of a permission request: enableShare when every permission was granted, disableShare
 * when one was denied. finishActivity is the button callback of a purchase error dialog.
 */
interface PermissionResultCallback {
    /**
     * Called only when every requested permission was granted.
     */
    fun enableShare()

    fun disableShare()

    /**
     * Called from the purchase error dialog's button, not from a permission result.
     */
    fun finishActivity()
}

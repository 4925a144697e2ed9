/*
 * Waits 20 milliseconds, then calls the activity's requestPermissions.
 */
package app.frequent

import kotlinx.coroutines.delay
import mobile.led.banner.display.ShareActivity

suspend fun ShareActivity.shareDelayCoroutine() {
    delay(20)
    requestPermissions()
}

package app.frequent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import mobile.led.banner.display.ShareActivity

// Restarts Bluetooth discovery every scanDurationMs until the scope's job is no longer active
suspend fun ShareActivity.bluetoothRestartCoroutine(scope: CoroutineScope) {
    while (true) {
        // A context with no Job counts as active, so such a scope loops until cancelled by delay.
        if (scope.coroutineContext[Job]?.isActive != false) {
            // Cancel first, since startDiscovery does not restart a scan already running.
            bluetoothAdapter?.cancelDiscovery()
            bluetoothAdapter?.startDiscovery()
            delay(scanDurationMs)
        } else return
    }

}

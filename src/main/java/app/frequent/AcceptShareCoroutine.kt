/*
 * Waits on the server socket for one incoming connection, then, depending on the answer the UI
 * stores in shareAnswer, either refuses it or reads one ShareLedData object from it. It writes the
 * reply codes that the connecting side expects. UI updates go through runOnUiThread, and both
 * sockets are closed at the end with active cleared.
 */
package app.frequent

import java.io.IOException
import java.io.ObjectOutputStream
import mobile.led.banner.display.ShareActivity
import mobile.led.banner.display.ShareLedData
import tasks.ShareTask

suspend fun ShareActivity.acceptShareCoroutine() {
    try {
        acceptedSocket = serverSocket?.accept()
        runOnUiThread(ShareActivityTask(this, 6))
        // A null accept result returns here, and the outer finally still closes the server socket.
        val socket = acceptedSocket ?: return
        try {
            // Polls every 100 ms until shareAnswer is nonzero; -1 refuses the share and any other
            // nonzero value accepts it.
            this.awaitCondition({ shareAnswer.get() != 0 }, 100L)
            val objectOutputStream = ObjectOutputStream(acceptedSocket?.outputStream)
            if (shareAnswer.get() == -1) {
                // The connecting side matches this value and closes without sending any data.
                objectOutputStream.writeObject(77143)
                acceptedSocket!!.close()
                serverSocket?.close()
            } else {
                val inputStream = acceptedSocket?.inputStream
                if (inputStream != null) {
                    objectOutputStream.writeObject(77142)
                    val objectInputStream = ShareObjectInputStream(inputStream)
                    val data = objectInputStream.readObject() as ShareLedData
                    // Written only after the object has been read; the connecting side waits for
                    // this value before it closes.
                    objectOutputStream.writeObject(37642)
                    runOnUiThread(ShareTask(data, 8, this))
                }
            }
        } catch (e: IOException) {
            runOnUiThread(ShareTask(e, 7, this))
        } finally {
            active = false
            socket.close()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        serverSocket?.close()
    }
}

/*
 * Connects to a device over Bluetooth RFCOMM and reads its reply code. Unless the reply is a
 * refusal, it sends the current LedData as one ShareLedData, adding the custom background bitmap
 * when backgroundType is 2, and then waits for a receipt code. Progress and errors are posted to
 * the UI thread as ShareActivityTask codes.
 */
package app.frequent

import android.bluetooth.BluetoothDevice
import android.util.Log
import java.io.IOException
import java.io.ObjectOutputStream
import mobile.led.banner.display.LedPadApplication
import mobile.led.banner.display.ShareActivity
import mobile.led.banner.display.ShareLedData

suspend fun ShareActivity.connectShareCoroutine(device: BluetoothDevice) {
    // Any running discovery scan is stopped before the connection attempt.
    bluetoothAdapter?.cancelDiscovery()
    try {
        clientSocket = device.createRfcommSocketToServiceRecord(serviceUuid)
        clientSocket?.connect()
        runOnUiThread(ShareActivityTask(this, 1))
        val outputStream = clientSocket?.outputStream
        val inputStream = clientSocket?.inputStream

        // create data object, with the bitmap for a custom image background
        val hasCustomImage = ledData.backgroundType == 2
        val shareLedData = ShareLedData(
            ledData,
            if (hasCustomImage) {
                LedPadApplication.instance.loadBitmap(ledData.backgroundCustomImage)
            } else null
        )

        val objectOutputStream = ObjectOutputStream(outputStream)
        val objectInputStream = ShareObjectInputStream(inputStream)
        // Blocks until the accepting side writes its answer; 77143 is the value it sends when it
        // refuses.
        val replyCode = objectInputStream.readObject() as Int
        Log.d("shareTest", "recode: $replyCode")
        if (replyCode == 77143) {
            runOnUiThread(ShareActivityTask(this, 2))
            clientSocket?.close()
        } else {
            objectOutputStream.writeObject(shareLedData)
            val receipt = objectInputStream.readObject() as Int
            // Any other receipt value leaves the socket open at this point, and only task 3 runs
            // afterwards.
            if (receipt == 37642) {
                clientSocket?.close()
                runOnUiThread(ShareActivityTask(this, 4))
            }
        }
    } catch (e: IOException) {
        runOnUiThread(ShareActivityTask(this, 5))
    } finally {
        // Runs after success, refusal and IOException alike; other exceptions, such as a failed
        // cast of a read object, bypass the catch but still reach this.
        runOnUiThread(ShareActivityTask(this, 3))
    }
}

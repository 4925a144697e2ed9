package app.frequent

import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import mobile.led.banner.display.ShareLedData

/**
 * Reads a Bluetooth share's object stream: only the classes a share sends (the reply codes and
 * ShareLedData with its LedData and image bytes) are resolved; any other class fails the read as
 * an IOException before an object of it is made.
 */
class ShareObjectInputStream(input: InputStream?) : ObjectInputStream(input) {
    override fun resolveClass(desc: ObjectStreamClass): Class<*> {
        // The check runs before super.resolveClass, so an unlisted class is never loaded; any new
        // field type in LedData or ShareLedData must be listed here.
        if (desc.name !in SHARED_CLASSES) throw InvalidClassException(desc.name, "not part of a share")
        return super.resolveClass(desc)
    }

    private companion object {
        /**
         * java.lang.Number is listed because Integer's stream descriptor includes its superclass.
         */
        val SHARED_CLASSES = setOf(
            ShareLedData::class.java.name, LedData::class.java.name, "[B",
            "java.lang.Integer", "java.lang.Number"
        )
    }
}

/*
 * Builds one coroutine dispatcher on the main looper when the object is first used, over a Handler
 * made by calling Handler.createAsync through reflection. If any step throws, the error is caught
 * and mainHandler stays null.
 */
package app.async

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import app.frequent.AppInfo
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.InvocationTargetException

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null
    @JvmField
    val mainHandler: HandlerDispatcher?

    init {
        // The try yields either the dispatcher or a Result.failure holding the thrown error, and
        // the assignment below uses the type to tell them apart.
        val dispatcherOrFailure: Any = try {
            val handler =
                createAsyncHandler(Looper.getMainLooper())
            handler.asCoroutineDispatcher()
        } catch (throwable: Throwable) {
            Result.failure<Any>(throwable)
        }
        mainHandler =
            (if (dispatcherOrFailure is Result<*>) null else dispatcherOrFailure) as HandlerDispatcher?
    }

    @JvmStatic
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun createAsyncHandler(looper: Looper): Handler {
        // createAsync is static, so it is invoked with a null receiver, and reflection errors
        // reach the caller.
        val method = Handler::class.java.getDeclaredMethod(
            "createAsync",
            *arrayOf(Looper::class.java)
        )
        return method.invoke(null, *arrayOf<Any>(looper)) as Handler
    }
}

package coroutine

import kotlin.coroutines.Continuation

import app.frequent.AppInfo

import continuation.ContinuationBase

class CreateCoroutineContinuation(
    completion: Continuation<Any?>,
    private val receiver: Any?,
    private val block: Function2<Any?, Any?, Any?>
) : ContinuationBase(completion) {

    private var label = 0

    /**
     * Label 0 runs the block once and passes this as its continuation; label 1 takes the value it
     * resumed with. Any later resume throws, so the object is single-use.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                AppInfo.throwOnFailure(result)
                return block.invoke(receiver, this)
            }
            1 -> {
                // The state is bumped before the result check, so a failed resume still leaves the
                // continuation spent.
                label = 2//执行一次后，在这里会标记为2
                AppInfo.throwOnFailure(result)
                return result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }

}

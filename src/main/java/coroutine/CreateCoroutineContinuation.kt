/*
 * Wraps a two-argument block as a continuation driven by a label. The first resumeWith runs the
 * block with the receiver and this continuation as its arguments. The second returns the value it
 * was resumed with, and any later call throws. Every outcome except COROUTINE_SUSPENDED goes to
 * completion, including exceptions caught by runCatching, and completion also supplies the
 * context.
 */
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import app.frequent.AppInfo

class CreateCoroutineContinuation(
    private val completion: Continuation<Any?>,
    private val receiver: Any?,
    private val block: Function2<Any?, Any?, Any?>
) : Continuation<Any?> {

    override val context: CoroutineContext
        get() = completion.context

    private var label = 0

    /**
     * Runs one step and hands its value, or what it threw, on to completion unless the block
     * suspended.
     */
    override fun resumeWith(result: Result<Any?>) {
        val outcome = runCatching { invokeSuspend(result) }
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion.resumeWith(outcome)
    }

    fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                // A failed first result is rethrown here before the block runs, so completion
                // receives that failure.
                result.getOrThrow()
                return block.invoke(receiver, this)
            }
            1 -> {
                label = 2//执行一次后，在这里会标记为2
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }

}

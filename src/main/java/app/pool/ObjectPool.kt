/*
 * Keeps reusable objects in a fixed-capacity stack for the androidx Pool interface. instances[0
 * until size] holds the stored objects and the slots above are null. acquire takes from the top,
 * while release and recycle push onto it.
 */
package app.pool

import androidx.core.util.Pools.Pool

open class ObjectPool : Pool<Any> {
    val instances: Array<Any?>
    var size: Int = 0

    constructor(maxPoolSize: Int) {
        // Zero or negative capacity is rejected because the array could hold nothing.
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        instances = arrayOfNulls(maxPoolSize)
    }

    override fun acquire(): Any? {
        val count = size
        if (count > 0) {
            // Last in, first out: with size 3, slot 2 is returned and cleared so the pool keeps no
            // reference, and size becomes 2.
            val instance = instances[count - 1]
            instances[size - 1] = null
            size--
            return instance
        }
        // An empty pool yields null, so callers must build a new object.
        return null
    }
    /**
     * Unlike release, this skips the duplicate check, accepts null and silently drops the instance
     * when the pool is full.
     */
    fun recycle(instance: Any?) {
        if (size < instances.size) {
            instances[size] = instance
            size++
        }
    }
    override fun release(instance: Any): Boolean {
        // Identity comparison over the filled slots only; a repeated release throws, while a full
        // pool returns false.
        if (isInPool(instance))
            throw IllegalStateException("Already in the pool!")

        if (size < this.instances.size) {
            this.instances[size] = instance
            this.size++
            return true
        }
        return false
    }

    private fun isInPool(instance: Any): Boolean {
        val size = size
        val instances = this.instances
        for (i in 0 until size) {
            if (instances[i] === instance) {
                return true
            }
        }
        return false
    }

    /**
     * The no-argument form uses a capacity of 256.
     */
    constructor() {
        instances = arrayOfNulls(256)
    }

}

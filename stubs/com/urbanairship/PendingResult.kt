// Stand-in for the Airship SDK's com.urbanairship.PendingResult: a result that arrives later;
// callbacks added with addResultCallback() run when it is set (at once if it already is).
package com.urbanairship

class PendingResult<T> {
    private var done = false
    private var value: T? = null
    private val callbacks = mutableListOf<(T?) -> Unit>()

    /** The result, or null while it is pending. */
    fun get(): T? = synchronized(this) { value }

    /** Adds a callback for the result. */
    fun addResultCallback(callback: (T?) -> Unit): PendingResult<T> {
        val ready = synchronized(this) {
            if (!done) callbacks += callback
            done
        }
        if (ready) callback(get())
        return this
    }

    internal fun setResult(result: T?) {
        val waiting = synchronized(this) {
            if (done) return
            done = true
            value = result
            callbacks.toList().also { callbacks.clear() }
        }
        waiting.forEach { it(result) }
    }
}

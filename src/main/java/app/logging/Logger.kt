package app.logging

import android.util.Log

/**
 * The app's logger: writes to [Log] under one tag. The short names (d, i, w, e) and [log] are the
 * same levels under the names some callers use.
 */
object Logger {

    private const val TAG = "Iceberg"

    fun verbose(message: String) {
        Log.v(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun warn(throwable: Throwable, message: String) {
        Log.w(TAG, message, throwable)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun error(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }

    fun log(message: String) = info(message)

    fun d(message: String) = debug(message)

    fun i(message: String) = info(message)

    fun w(message: String) = warn(message)

    fun e(message: String) = error(message)

    fun e(throwable: Throwable, message: String) = error(throwable, message)
}

// Stand-in for the Airship SDK's logger com.urbanairship.UALog: writes to android.util.Log.
package com.urbanairship

import android.util.Log

object UALog {
    private const val TAG = "Airship"

    fun d(message: String) {
        Log.d(TAG, message)
    }
}

// Stand-in for Firebase's com.google.firebase.crashlytics.FirebaseCrashlytics: keeps the custom
// keys it is given in memory, for tests to read.
package com.google.firebase.crashlytics

import java.util.concurrent.ConcurrentHashMap

class FirebaseCrashlytics private constructor() {

    private val keys = ConcurrentHashMap<String, String>()

    val customKeys: Map<String, String>
        get() = keys.toMap()

    fun setCustomKey(key: String, value: String?) {
        keys[key] = value.toString()
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

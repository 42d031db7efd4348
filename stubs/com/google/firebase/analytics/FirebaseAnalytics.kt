// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics: records the events it is
// given in memory, in order, for tests to read.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics internal constructor() {

    data class LoggedEvent(val name: String, val params: Bundle?)

    private val logged = mutableListOf<LoggedEvent>()

    val events: List<LoggedEvent>
        get() = synchronized(logged) { logged.toList() }

    fun logEvent(name: String, params: Bundle?) {
        synchronized(logged) { logged += LoggedEvent(name, params?.let(::Bundle)) }
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}

// Stand-in for Firebase's com.google.firebase.perf.FirebasePerformance: creates traces and keeps
// them in memory, for tests to read.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance internal constructor() {

    private val created = mutableListOf<Trace>()

    val traces: List<Trace>
        get() = synchronized(created) { created.toList() }

    fun newTrace(name: String): Trace = Trace(name).also { synchronized(created) { created += it } }

    companion object {
        internal val instance = FirebasePerformance()
    }
}

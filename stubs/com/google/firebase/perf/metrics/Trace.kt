// Stand-in for Firebase's com.google.firebase.perf.metrics.Trace: records when it was started and
// stopped (System.currentTimeMillis()).
package com.google.firebase.perf.metrics

class Trace internal constructor(val name: String) {

    @Volatile
    var startTimeMillis: Long? = null
        private set

    @Volatile
    var stopTimeMillis: Long? = null
        private set

    fun start() {
        startTimeMillis = System.currentTimeMillis()
    }

    fun stop() {
        stopTimeMillis = System.currentTimeMillis()
    }
}

// Stand-in for the Airship SDK's com.urbanairship.analytics.Analytics: records the events added
// during the flight, in order, and the install referrer handed to it.
package com.urbanairship.analytics

class Analytics internal constructor() {
    private val added = mutableListOf<CustomEvent>()

    /** The events added so far. */
    val events: List<CustomEvent>
        get() = synchronized(added) { added.toList() }

    /** The install referrer received by app.receivers.InstallReferrerReceiver, if any. */
    @Volatile
    var installReferrer: String? = null
        internal set

    fun addEvent(event: CustomEvent) {
        synchronized(added) { added += event }
    }
}

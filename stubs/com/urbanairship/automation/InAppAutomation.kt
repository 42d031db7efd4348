// Stand-in for the Airship SDK's com.urbanairship.automation.InAppAutomation: the schedules of
// the current flight, in memory.
package com.urbanairship.automation

import com.urbanairship.PendingResult
import com.urbanairship.UAirship

class InAppAutomation internal constructor() {
    private val stored = LinkedHashMap<String, Schedule>()

    /** The schedules, in the order they were added. */
    val schedules: List<Schedule>
        get() = synchronized(stored) { stored.values.toList() }

    /**
     * Schedules [schedule]. The result is true when it was added, false when a schedule with its
     * id already exists (that one is kept).
     */
    fun schedule(schedule: Schedule): PendingResult<Boolean> {
        val added = synchronized(stored) { stored.putIfAbsent(schedule.id, schedule) == null }
        return PendingResult<Boolean>().also { it.setResult(added) }
    }

    companion object {
        /** The in-app automation of the flying instance; throws when Airship has not taken off. */
        fun shared(): InAppAutomation = UAirship.shared().automation
    }
}

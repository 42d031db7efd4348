// Stand-in for the Airship SDK's automation trigger (com.urbanairship.automation): an event type
// and the count of it (goal) that fires a schedule. Built through Triggers.
package com.urbanairship.automation

class Trigger internal constructor(val type: String, val goal: Double) {

    class Builder internal constructor(private val type: String) {
        private var goal = 1.0

        /** Sets the goal. */
        fun setGoal(goal: Double): Builder = apply { this.goal = goal }

        /** Builds the trigger. */
        fun build(): Trigger = Trigger(type, goal)
    }

    companion object {
        const val APP_INIT = "app_init"
    }
}

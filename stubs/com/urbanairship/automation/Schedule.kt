// Stand-in for the Airship SDK's in-app message schedule (com.urbanairship.automation): a JSON
// in-app message with an id, a display limit and its triggers, built with Schedule.newBuilder.
package com.urbanairship.automation

import com.urbanairship.json.JsonValue
import java.util.UUID

class Schedule private constructor(
    val id: String,
    val limit: Int,
    val triggers: List<Trigger>,
    val message: JsonValue
) {
    class Builder internal constructor(private val message: JsonValue) {
        private var id: String? = null
        private var limit = 1
        private val triggers = mutableListOf<Trigger>()

        /** Sets the schedule id (a random one when not set). */
        fun setId(id: String): Builder = apply { this.id = id }

        /** Sets how many times the message may be shown. */
        fun setLimit(limit: Int): Builder = apply { this.limit = limit }

        /** Adds a trigger. */
        fun addTrigger(trigger: Trigger): Builder = apply { triggers += trigger }

        fun build(): Schedule = Schedule(id ?: UUID.randomUUID().toString(), limit, triggers.toList(), message)
    }

    companion object {
        /** A builder for a schedule of the in-app [message] given as JSON. */
        fun newBuilder(message: JsonValue): Builder = Builder(message)
    }
}

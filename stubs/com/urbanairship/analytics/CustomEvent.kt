// Stand-in for the Airship SDK's com.urbanairship.analytics.CustomEvent: a named event, built with
// newBuilder(name).build().
package com.urbanairship.analytics

class CustomEvent private constructor(val eventName: String) {

    class Builder internal constructor(private val name: String) {
        fun build(): CustomEvent = CustomEvent(name)
    }

    override fun toString(): String = "CustomEvent($eventName)"

    companion object {
        fun newBuilder(eventName: String): Builder = Builder(eventName)
    }
}

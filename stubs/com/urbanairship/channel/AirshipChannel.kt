// Stand-in for the Airship SDK's channel (com.urbanairship.channel): the channel id, created at
// take-off, and its tags, changed through a TagEditor.
package com.urbanairship.channel

import java.util.UUID

class AirshipChannel internal constructor() {
    private val tagSet = linkedSetOf<String>()

    /** The channel id; null until the channel is created at take-off. */
    @Volatile
    var id: String? = null
        private set

    /** The channel's tags. */
    val tags: Set<String>
        get() = synchronized(tagSet) { tagSet.toSet() }

    /** Starts an edit of the tags; it takes effect at [TagEditor.apply]. */
    fun editTags(): TagEditor = TagEditor { clear, add ->
        synchronized(tagSet) {
            if (clear) tagSet.clear()
            tagSet.addAll(add)
        }
    }

    internal fun create() {
        if (id == null) id = UUID.randomUUID().toString()
    }
}

// Stand-in for the Airship SDK's tag editor (com.urbanairship.channel): collects tag changes and
// applies them together: a clear first, then the added tags.
package com.urbanairship.channel

class TagEditor internal constructor(private val onApply: (clear: Boolean, add: Set<String>) -> Unit) {
    private var clear = false
    private val add = linkedSetOf<String>()

    /** Adds a tag. */
    fun addTag(tag: String): TagEditor = apply { add += tag }

    /** Adds tags. */
    fun addTags(tags: Set<String>): TagEditor = apply { add += tags }

    /** Clears the tags, including those added earlier in this edit. */
    fun clear(): TagEditor = apply { clear = true; add.clear() }

    /** Applies the edit to the channel. */
    fun apply() {
        onApply(clear, add.toSet())
    }
}

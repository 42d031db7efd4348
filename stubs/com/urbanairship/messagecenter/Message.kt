// Stand-in for the Airship SDK's message-center message (com.urbanairship.messagecenter): id,
// title (p()), body and read state.
package com.urbanairship.messagecenter

class Message(val id: String, private val title: String, val body: String) {

    @Volatile
    var isRead: Boolean = false
        internal set

    /** The title. */
    fun p(): String = title

    override fun toString(): String = "Message($id, $title, read=$isRead)"
}

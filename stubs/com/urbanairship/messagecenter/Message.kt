// Stand-in for the Airship SDK's message-center message (com.urbanairship.messagecenter): id,
// title, body and read state.
package com.urbanairship.messagecenter

class Message(val id: String, val title: String, val body: String) {

    @Volatile
    var isRead: Boolean = false
        internal set

    override fun toString(): String = "Message($id, $title, read=$isRead)"
}

// Stand-in for the Airship SDK's message-center inbox (com.urbanairship.messagecenter): the
// messages delivered to it (none until a caller delivers one), newest first, with their read
// state; listeners hear of every change.
package com.urbanairship.messagecenter

import java.util.concurrent.CopyOnWriteArrayList

object Inbox {
    private val stored = LinkedHashMap<String, Message>()
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    /** The messages, newest first. */
    val messages: List<Message>
        get() = synchronized(stored) { stored.values.reversed() }

    /** The message with [messageId], or null. */
    fun getMessage(messageId: String): Message? = synchronized(stored) { stored[messageId] }

    /** Delivers [message] (replacing one with the same id). */
    fun deliver(message: Message) {
        synchronized(stored) {
            stored.remove(message.id)
            stored[message.id] = message
        }
        notifyChanged()
    }

    /** Marks the message with [messageId] read. */
    fun markRead(messageId: String) {
        val message = getMessage(messageId) ?: return
        if (!message.isRead) {
            message.isRead = true
            notifyChanged()
        }
    }

    /** Deletes every message. */
    fun clear() {
        synchronized(stored) { stored.clear() }
        notifyChanged()
    }

    fun addListener(listener: () -> Unit) {
        listeners += listener
    }

    fun removeListener(listener: () -> Unit) {
        listeners -= listener
    }

    private fun notifyChanged() {
        listeners.forEach { it() }
    }
}

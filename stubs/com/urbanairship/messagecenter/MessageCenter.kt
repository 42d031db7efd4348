// Stand-in for the Airship SDK's com.urbanairship.messagecenter.MessageCenter: a() is the inbox.
package com.urbanairship.messagecenter

class MessageCenter internal constructor() {
    /** The inbox. */
    fun a(): Inbox = Inbox
}

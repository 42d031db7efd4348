// Stand-in for the Airship SDK's com.urbanairship.messagecenter.MessageCenter: its inbox.
package com.urbanairship.messagecenter

class MessageCenter internal constructor() {
    /** The inbox. */
    val inbox: Inbox
        get() = Inbox
}

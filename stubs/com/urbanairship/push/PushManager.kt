// Stand-in for the Airship SDK's com.urbanairship.push.PushManager: the user-notifications flag
// and the notification listener (uf.b_2), which notificationOpened() calls as a tap on a
// notification would.
package com.urbanairship.push

import uf.b_2

class PushManager internal constructor() {

    @Volatile
    private var userNotificationsEnabled = false

    @Volatile
    private var listener: b_2? = null

    /** Enables or disables user notifications. */
    fun Y(enabled: Boolean) {
        userNotificationsEnabled = enabled
    }

    /** Sets the notification listener. */
    fun X(listener: b_2?) {
        this.listener = listener
    }

    /**
     * A notification was opened: tells the listener. Returns the listener's answer (true when it
     * handled the launch itself), false without a listener.
     */
    fun notificationOpened(info: NotificationInfo): Boolean = listener?.c(info) ?: false
}

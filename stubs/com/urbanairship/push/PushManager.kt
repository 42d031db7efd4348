// Stand-in for the Airship SDK's com.urbanairship.push.PushManager: the user-notifications flag
// and the notification listener, which notificationOpened() calls as a tap on a notification would.
package com.urbanairship.push

class PushManager internal constructor() {

    @Volatile
    private var userNotificationsEnabled = false

    @Volatile
    private var listener: NotificationListener? = null

    /** Enables or disables user notifications. */
    fun setUserNotificationsEnabled(enabled: Boolean) {
        userNotificationsEnabled = enabled
    }

    /** Sets the notification listener. */
    fun setNotificationListener(listener: NotificationListener?) {
        this.listener = listener
    }

    /**
     * A notification was opened: tells the listener. Returns the listener's answer (true when it
     * handled the launch itself), false without a listener.
     */
    fun notificationOpened(info: NotificationInfo): Boolean = listener?.onNotificationOpened(info) ?: false
}

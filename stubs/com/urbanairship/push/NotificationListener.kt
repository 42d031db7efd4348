// Stand-in for the Airship SDK's notification listener, which the app implements (see
// PushManager.setNotificationListener).
package com.urbanairship.push

interface NotificationListener {
    /** A notification was posted. */
    fun onNotificationPosted(notificationInfo: NotificationInfo)

    /** A background action button was tapped. */
    fun onNotificationBackgroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo)

    /** A notification was opened; true when the listener handled the launch. */
    fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean

    /** A notification was dismissed. */
    fun onNotificationDismissed(notificationInfo: NotificationInfo)

    /** A foreground action button was tapped; true when the listener handled the launch. */
    fun onNotificationForegroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo): Boolean
}

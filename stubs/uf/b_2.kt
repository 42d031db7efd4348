// Stand-in for the Airship SDK's notification listener, under the renamed name uf.b_2 the app
// implements (see com.urbanairship.push.PushManager.X).
package uf

import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo

interface b_2 {
    /** A notification was posted. */
    fun a(notificationInfo: NotificationInfo)

    /** A background action button was tapped. */
    fun b(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo)

    /** A notification was opened; true when the listener handled the launch. */
    fun c(notificationInfo: NotificationInfo): Boolean

    /** A notification was dismissed. */
    fun d(notificationInfo: NotificationInfo)

    /** A foreground action button was tapped; true when the listener handled the launch. */
    fun e(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo): Boolean
}

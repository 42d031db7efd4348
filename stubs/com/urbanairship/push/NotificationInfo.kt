// Stand-in for the Airship SDK's com.urbanairship.push.NotificationInfo: a posted notification.
package com.urbanairship.push

data class NotificationInfo(val alert: String?, val notificationId: Int)

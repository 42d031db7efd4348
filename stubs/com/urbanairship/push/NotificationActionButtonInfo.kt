// Stand-in for the Airship SDK's com.urbanairship.push.NotificationActionButtonInfo: a tapped
// notification action button.
package com.urbanairship.push

class NotificationActionButtonInfo

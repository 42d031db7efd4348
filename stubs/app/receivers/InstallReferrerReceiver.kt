// Stand-in for the Airship SDK's install-referrer receiver, under the name
// app.receivers.InstallReferrerReceiver the app hands the referrer to: an INSTALL_REFERRER
// broadcast's referrer goes to the flying instance's analytics (dropped when Airship is not
// flying).
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.urbanairship.UALog
import com.urbanairship.UAirship

class InstallReferrerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_INSTALL_REFERRER) return
        val referrer = intent.getStringExtra("referrer")
        if (referrer.isNullOrEmpty()) return
        val airship = UAirship.flying()
        if (airship == null) {
            UALog.d("Install referrer dropped: Airship is not flying.")
            return
        }
        airship.analytics.installReferrer = referrer
    }

    private companion object {
        const val ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER"
    }
}

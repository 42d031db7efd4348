// Stand-in for the Airship SDK's com.urbanairship.UAirship: take-off with AirshipConfigOptions,
// the flying state and the components of one flight (channel, contact, push manager, analytics,
// remote data, message center, in-app automation), all held in memory. Landing drops the flight,
// so tags, named user, channel id and schedules start anew at the next take-off; the inbox and the
// remote-data payloads are server-side data (see Inbox, RemoteData) and outlive it.
package com.urbanairship

import android.app.Application
import com.urbanairship.contacts.Contact
import com.urbanairship.analytics.Analytics
import com.urbanairship.automation.InAppAutomation
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.push.PushManager
import remotedata.RemoteData

class UAirship private constructor(
    val application: Application,
    val airshipConfigOptions: AirshipConfigOptions
) {
    val channel = AirshipChannel()
    val contact = Contact()
    val pushManager = PushManager()
    val analytics = Analytics()
    val remoteData = RemoteData()
    val messageCenter = MessageCenter()
    internal val automation = InAppAutomation()

    companion object {
        private val lock = Any()
        private var instance: UAirship? = null
        private var takingOff = false
        private val pending = mutableListOf<(UAirship) -> Unit>()

        fun isFlying(): Boolean = synchronized(lock) { instance != null }

        fun isTakingOff(): Boolean = synchronized(lock) { takingOff }

        /**
         * Starts a flight with [options]; [callback] runs once it flies, before the callbacks
         * waiting in [shared]. A take-off while flying or taking off is ignored.
         */
        fun takeOff(app: Application, options: AirshipConfigOptions, callback: ((UAirship) -> Unit)? = null) {
            synchronized(lock) {
                if (takingOff || instance != null) {
                    UALog.d("Take-off ignored: Airship is already flying.")
                    return
                }
                takingOff = true
            }
            val airship = UAirship(app, options)
            airship.channel.create()
            airship.remoteData.refresh()
            val waiting = synchronized(lock) {
                instance = airship
                pending.toList().also { pending.clear() }
            }
            try {
                callback?.invoke(airship)
            } finally {
                synchronized(lock) { takingOff = false }
            }
            waiting.forEach { it(airship) }
        }

        /** Runs [callback] with the flying instance now, or at the next take-off. */
        fun shared(callback: (UAirship) -> Unit) {
            val airship = synchronized(lock) {
                instance ?: run { pending += callback; null }
            } ?: return
            callback(airship)
        }

        /** The flying instance; throws when Airship has not taken off. */
        fun shared(): UAirship = synchronized(lock) { instance }
            ?: throw IllegalStateException("Airship is not flying: call takeOff first.")

        internal fun flying(): UAirship? = synchronized(lock) { instance }

        /** Ends the flight: the next take-off starts with a new channel, contact and schedules. */
        fun land() {
            synchronized(lock) {
                instance = null
                takingOff = false
            }
        }
    }
}

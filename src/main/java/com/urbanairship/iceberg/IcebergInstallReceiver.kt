package com.urbanairship.iceberg

import actions.AirshipManager
import android.content.Context
import android.content.Intent
import app.di.InstallReceiverBase
import javax.inject.Inject

/**
 * Receives the install referrer broadcast and stores its referrer, which Airship is given once it
 * has taken off.
 */
class IcebergInstallReceiver : InstallReceiverBase() {

    @Inject
    lateinit var mAirshipManager: AirshipManager

    override fun onReceive(context: Context, intent: Intent) {
        // Injects mAirshipManager first.
        super.onReceive(context, intent)

        val referrer = intent.getStringExtra("referrer") ?: return
        mAirshipManager.storeInstallReferrer(referrer)
    }
}

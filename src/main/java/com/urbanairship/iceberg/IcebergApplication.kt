package com.urbanairship.iceberg

import actions.PlatformManager
import app.di.ComponentApplication
import javax.inject.Inject

class IcebergApplication : ComponentApplication() {

    @Inject
    lateinit var mPlatformManager: PlatformManager

    override fun onCreate() {
        // Injects mPlatformManager first.
        super.onCreate()

        // A platform whose credentials were stored by an earlier login starts right away; without
        // them it waits for the login flow to start it.
        val airship = mPlatformManager.airshipManager
        if (airship.hasCredentialsStored()) {
            airship.start()
        }
        val apptimize = mPlatformManager.apptimizeManager
        if (apptimize.hasCredentials()) {
            apptimize.start()
        }
    }
}

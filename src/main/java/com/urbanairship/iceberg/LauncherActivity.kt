package com.urbanairship.iceberg

import actions.PlatformManager
import android.content.Intent
import android.os.Bundle
import com.urbanairship.iceberg.login.LoginActivity
import javax.inject.Inject

/**
 * Shows nothing: opens the main screen when the user is logged in, the login flow otherwise.
 */
class LauncherActivity : BaseLauncherActivity() {

    @Inject
    lateinit var platformManager: PlatformManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val next = if (platformManager.isLoggedIn()) MainActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }
}

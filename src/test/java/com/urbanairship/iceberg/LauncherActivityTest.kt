package com.urbanairship.iceberg

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.urbanairship.iceberg.login.LoginActivity
import com.urbanairship.iceberg.login.login.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.storeCredentials

/**
 * The app's start: the launcher opens the login flow or the main screen, and the activities,
 * the receiver and their view models come from the one component of the application.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    private val app: IcebergApplication = ApplicationProvider.getApplicationContext()

    private fun storeCredentials() {
        app.storeCredentials("launcherAppKey", "launcherAppSecret", "launcherApptimizeKey")
    }

    /** Starts the launcher and returns the class name of the activity it opens. */
    private fun openedByLauncher(): String? {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertTrue(launcher.isFinishing)
        return shadowOf(launcher).nextStartedActivity?.component?.className
    }

    @Test
    fun opensTheLoginFlowWithoutStoredCredentials() {
        assertEquals(LoginActivity::class.java.name, openedByLauncher())
    }

    @Test
    fun opensTheMainScreenWithStoredCredentials() {
        storeCredentials()

        assertEquals(MainActivity::class.java.name, openedByLauncher())
    }

    @Test
    fun activitiesGetTheApplicationsBindingsAndTheComponentsViewModels() {
        val first = Robolectric.buildActivity(LoginActivity::class.java).create().get()
        val second = Robolectric.buildActivity(LoginActivity::class.java).create().get()
        assertSame(first.navigator, second.navigator)

        // LoginViewModel has no constructor the platform's own factory could call.
        assertNotNull(ViewModelProvider(first)[LoginViewModel::class.java])

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).create().get()
        assertSame(app.mPlatformManager, launcher.platformManager)
    }

    @Test
    fun installReferrerIsStored() {
        app.sendBroadcast(
            Intent("com.android.vending.INSTALL_REFERRER")
                .setClass(app, IcebergInstallReceiver::class.java)
                .putExtra("referrer", "utm_source=launcher-test")
        )
        shadowOf(Looper.getMainLooper()).idle()

        val prefs = app.getSharedPreferences("com.urbanairship.iceberg.ground_control", 0)
        assertEquals("utm_source=launcher-test", prefs.getString("referrer", null))
    }
}

/*
 * Runs the login flow in Compose. It reads optional credentials from the launching intent, draws
 * edge-to-edge with transparent system bars, and renders IcebergNavHost. While the content is
 * composed, events from the injected navigator are forwarded to handleNavigatorEvent together with
 * the nav and keyboard controllers. When the nav host asks to proceed, startMain opens
 * MainActivity in a fresh task and finishes this activity.
 */
package com.urbanairship.iceberg.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import app.credentials.AirshipCredentials
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.urbanairship.iceberg.MainActivity
import com.urbanairship.iceberg.Navigator
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.IcebergNavHost
import navigation.handleNavigatorEvent
import app.theme.LoginTheme

class LoginActivity : BaseLoginActivity() {

    @Inject
    lateinit var navigator: Navigator

    /**
     * CLEAR_TASK with NEW_TASK discards the current task, so pressing back from MainActivity
     * cannot return here; finish() ends this instance as well.
     */
    private fun startMain() {
        startActivity(
            Intent(this, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars, which the transparent bar colour set below
        // relies on.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Stays null when there is no intent, no "credentials" extra, or an extra of another type.
        // API 33 and later use the typed lookup, and older versions use the deprecated one with a
        // safe cast.
        val credentials: AirshipCredentials? = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("credentials", AirshipCredentials::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Parcelable>("credentials") as? AirshipCredentials
            }
        }

        setContent {
            val systemUiController = rememberSystemUiController()
            val navController = rememberNavController()

            val keyboardController = LocalSoftwareKeyboardController.current
            // The constant key starts collection once when the content enters composition and
            // cancels it when it leaves, because launchIn ties the flow to the effect's scope.
            LaunchedEffect("navigation") {
                navigator
                    .events
                    .onEach { event ->
                        handleNavigatorEvent(
                            navController,
                            keyboardController,
                            event
                        )
                    }
                    .launchIn(this)
            }

            LoginTheme {
                // Runs after every successful recomposition, so the transparent colour is applied
                // again each time.
                SideEffect {
                    systemUiController.setSystemBarsColor(Color.Transparent)
                }
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // The nav host triggers startMain through this callback and receives the
                    // possibly null credentials.
                    IcebergNavHost(
                        navController = navController,
                        navigator = navigator,
                        onStartToMainRequested = { startMain() },
                        credentials = credentials
                    )
                }
            }
        }
    }

    companion object
}

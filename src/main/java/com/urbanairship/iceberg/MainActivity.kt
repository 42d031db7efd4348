/*
 * Hosts the signed-in Compose UI. onCreate first checks login through the injected PlatformManager
 * and, when logged out, hands off to LoginActivity in a fresh task and stops. Otherwise it draws
 * edge to edge and builds the view models, nav controller and snackbar state. It collects
 * Navigator events into handleEffect while the composition lives, tints the system bars from the
 * theme, and renders MainContent, routing PlatformAction events to the manager's action handler.
 */
package com.urbanairship.iceberg

import actions.PlatformAction
import actions.PlatformManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import com.urbanairship.iceberg.guides.GuideViewModel
import com.urbanairship.iceberg.login.LoginActivity
import com.urbanairship.iceberg.preference_center.PrefCenterViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.systembars.rememberSystemBarsState
import ui.systembars.setNavigationBar
import ui.systembars.setStatusBar
import app.theme.AppTheme

class MainActivity : BaseMainActivity() {

    /**
     * Being lateinit, reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigator: Navigator
    /**
     * Drives the login gate and supplies the handler for PlatformAction events coming from the UI.
     */
    @Inject
    lateinit var platformManager: PlatformManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!platformManager.isLoggedIn()) {
            // NEW_TASK with CLEAR_TASK clears this activity's task, so Back from login cannot
            // return to the main screen.
            startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))

            // Zero for both animations removes the transition, so the redirect is not seen.
            overridePendingTransition(0, 0);
            // Returning here skips setContent, so no main UI is built when logged out.
            return
        }

        // Lets content draw behind the status and navigation bars, which is why the status bar
        // gets a translucent tint below.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            // hiltViewModel scopes these to the current ViewModelStoreOwner, here the activity, so
            // they outlive recomposition.
            val guideViewModel: GuideViewModel = hiltViewModel()
            val preferenceCenterViewModel: PrefCenterViewModel  = hiltViewModel()
            val navController = rememberNavController()
            val uriHandler = LocalUriHandler.current

            // remember keeps one SnackbarHostState across recompositions.
            val snackbarHostState = remember { SnackbarHostState() }

            val systemBarState = rememberSystemBarsState()

            // The constant key starts collection once per composition. launchIn(this) ties it to
            // the effect's scope, so it is cancelled when the composition leaves. Each effect is
            // applied with this composition's navController and uriHandler.
            LaunchedEffect("navigation") {
                navigator.events.onEach { effect ->
                    handleEffect(navController, uriHandler, effect)
                }.launchIn(this)
            }

            AppTheme {

                val isDark = isSystemInDarkTheme()
                val toolbarBackgroundColor =
                    MaterialTheme.colorScheme.background

                // SideEffect runs after every successful recomposition, so bar colours follow
                // theme changes. The status bar gets the background at 60% alpha and the inverse
                // of the system dark-mode flag.
                SideEffect {
                    systemBarState.setStatusBar(
                        color = toolbarBackgroundColor.copy(alpha = 0.6f),
                        isDark = !isDark
                    )
                    systemBarState.setNavigationBar(
                        color = toolbarBackgroundColor
                    )
                }

                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // eventSink forwards only PlatformAction events to the manager's handler; any
                    // other event is ignored.
                    MainContent(
                        navController = navController,
                        navigator = navigator,
                        guideViewModel = guideViewModel,
                        preferenceCenterViewModel = preferenceCenterViewModel,
                        snackbarHostState = snackbarHostState,
                        eventSink = { event ->
                             when(event) {
                                 is PlatformAction -> platformManager.actionHandler().handle(event)
                                 else -> { }
                             }
                        }
                    )
                }
            }
        }
    }
}

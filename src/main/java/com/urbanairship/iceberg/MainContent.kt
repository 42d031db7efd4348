/*
 * Lays out the app's main screen and turns navigation effects into NavController and URI calls.
 * MainContent wraps MainNavHost in a Scaffold with NavBar as the bottom bar. Both get the same
 * NavHostController, and one SnackbarHostState is shared, so snackbars raised inside the nav host
 * show in the Scaffold's host. handleEffect takes one Navigator.NavigationEffect at a time and
 * navigates, pops the back stack or opens a URL.
 */
package com.urbanairship.iceberg

import actions.Action
import actions.LessonAction
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.urbanairship.iceberg.Navigator.NavigationEffect
import com.urbanairship.iceberg.guides.GuideViewModel
import com.urbanairship.iceberg.preference_center.PrefCenterViewModel
import app.di.NavBar

/**
 * snackbarHostState and eventSink have defaults, so callers may omit them; the default sink
 * ignores every Action that MainNavHost passes through onEvent.
 */
@Composable
fun MainContent(
    navController: NavHostController,
    navigator: Navigator,
    guideViewModel: GuideViewModel,
    preferenceCenterViewModel: PrefCenterViewModel,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    eventSink: (Action) -> Unit = {},
) {
    // Only the navigation bar insets are given to the Scaffold as content insets, so the padding
    // it hands to its content covers the navigation bar rather than the status bar.
    val windowInsets = WindowInsets.navigationBars

    // Only the bottom of the Scaffold's content padding is applied to MainNavHost. Top and side
    // padding are dropped, so the nav host ends above the bottom bar and navigation bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            NavBar(
                modifier = Modifier.background(MaterialTheme.colorScheme.surface),
                navController = navController
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        contentWindowInsets = windowInsets,
    ) { padding ->
        MainNavHost(
            navController = navController,
            navigator = navigator,
            guideViewModel = guideViewModel,
            prefCenterViewModel = preferenceCenterViewModel,
            snackbarHostState = snackbarHostState,
            modifier = Modifier.padding(bottom = padding.calculateBottomPadding()),
            onEvent = eventSink,
        )
    }
}

fun handleEffect(navController: NavHostController, uriHandler: UriHandler, effect: NavigationEffect) {
    when (effect) {
        is NavigationEffect.Navigate -> {
            // The listener is registered before navigating so it sees the destination change that
            // navigateToRoute triggers. Once the new destination matches the route, it copies the
            // effect's args into that back stack entry under "args". Navigating changes the
            // destination at once, so the listener is unregistered right after it.
            val listener = object : NavController.OnDestinationChangedListener {
                override fun onDestinationChanged(
                    controller: NavController,
                    destination: NavDestination,
                    arguments: Bundle?
                ) {
                    // Changes to other destinations, such as the current one reported when the
                    // listener is added, are ignored.
                    if (destination.route == effect.route && effect.args != null) {
                        // Set args when navigating
                        controller.currentBackStackEntry?.savedStateHandle?.set("args", effect.args)
                        // Because the listener removes itself on the first match, the args are
                        // written to at most one back stack entry.
                        controller.removeOnDestinationChangedListener(this)
                    }
                }
            }
            navController.addOnDestinationChangedListener(listener)

            navController.navigateToRoute(effect.route, "Navigator")
            // When args is null the listener never matches, so this call is what unregisters it in
            // that case.
            navController.removeOnDestinationChangedListener(listener)
        }
        is NavigationEffect.Close -> navController.popBackStack()
        is NavigationEffect.OpenExternal -> when (effect.refType) {
            // Only URL references are opened, through the Compose UriHandler; any other ref type
            // is ignored.
            LessonAction.Open.RefType.URL -> uriHandler.openUri(effect.ref)
            else -> Unit
        }
    }
}

/*
 * Builds the app's Compose navigation graph and a logging navigation helper. MainNavHost starts in
 * the "guide" nested graph, adds the message list and message detail screens, and nests an
 * "account" graph; guideNavGraph and accountNavGraph fill in those two nested graphs. Screens move
 * through the passed Navigator rather than the controller, except message detail, which goes back
 * with navigateUp. One GuideViewModel is shared by both lesson screens and the input dialog.
 * Screen views are reported through onEvent and AnalyticsEvents from LaunchedEffect blocks.
 */
package com.urbanairship.iceberg

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import androidx.navigation.FloatingWindow
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.messagecenter.ui.MessageCenterScreen
import app.messagecenter.ui.MessageScreen
import app.content.Lesson
import app.guides.components.InputDialog
import app.guides.components.TagInputDialog
import app.guide.LessonDetail
import actions.Action
import actions.LessonAction
import actions.ScreenAction
import com.urbanairship.iceberg.AnalyticsEvents.AnalyticsEvent
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import com.urbanairship.iceberg.compose.components.rememberBottomSheetState
import com.urbanairship.iceberg.guides.GuideScreen
import com.urbanairship.iceberg.guides.GuideViewModel
import com.urbanairship.iceberg.preference_center.PrefCenterViewModel
import kotlinx.coroutines.launch
import logging.Logger
import account.PreferenceCenterScreen

/**
 * Navigates to a full route path such as "guide/lesson/1", logging the back stack before and
 * after; tag only prefixes the log lines, and entries whose destination has no route log as "x".
 */
fun NavController.navigateToRoute(route: String, tag: String) {
    Logger.debug("$tag - goTo: '$route'")
    Logger.debug(
        "$tag - backQueue (before): [${
            currentBackStack.value.joinToString(
                ", ",
            ) { it.destination.route ?: "x" }
        }]",
    )

    navigate(route) {
        // When the first segment (the root) of the current route differs from the new route's,
        // clear the whole back stack before navigating.
        val currentRoot = currentBackStack.value.lastOrNull()?.destination?.route?.split("/")?.firstOrNull()
        // The builder lambda runs before the navigation happens, so the back stack still shows the old
        // stack here. For example, going from "guide/home" to "guide/lesson/1" keeps the stack
        // because both start with "guide", while going from "guide/home" to "messages" clears it.
        // A dialog opens over the current screen, so it never clears the stack under it.
        val isDialog = (graph.findNode(route.split("/").first()) as? NavGraph)?.findNode(route) is FloatingWindow
        // isDialog finds the nested graph named by the route's first segment and, only if that
        // node is a NavGraph, looks up the full route inside it. "account/lesson/input" resolves
        // to a dialog destination, so isDialog is true. For "messages" the node is a plain
        // composable, so the cast yields null and isDialog is false. A null currentRoot, meaning
        // an empty back stack, also skips clearing.
        if (currentRoot != null && currentRoot != route.split("/").firstOrNull() && !isDialog) {
            // popUpTo(0) with inclusive pops every entry, including the start graph, so the new
            // root becomes the only stack.
            popUpTo(0) {
                inclusive = true
            }
            launchSingleTop = true
        }
        // Set on every navigation, not only on root changes, so any state Navigation has saved for
        // the target is restored.
        restoreState = true
    }
    Logger.debug(
        "$tag - backQueue (after): [${
            currentBackStack.value.joinToString(", ") {
                it.destination.route ?: "x"
            }
        }]",
    )
}


/**
 * Registers the guide home list and the lesson detail screen; opting in is needed for the Material
 * bottom sheet state API.
 */
@OptIn(ExperimentalMaterialApi::class)
fun NavGraphBuilder.guideNavGraph(navigator: Navigator, guideViewModel: GuideViewModel, snackbarState: SnackbarHostState) {

    composable(route = "guide/home") {
        // Keyed on Unit, so the view-guides event is sent each time this destination enters
        // composition, not on recomposition.
        LaunchedEffect(Unit) {
            guideViewModel.trackViewGuides()
        }

        // Taps go through the Navigator with the lesson id, so the route string is built by
        // Navigator.Routes and not here.
        GuideScreen(guideViewModel) { lesson: Lesson ->
            navigator.navigate(Navigator.Routes.guideLessonRoute(lesson.id))
        }
    }

    composable(
        route = "guide/lesson/{lessonId}",
        arguments = listOf(
            navArgument("lessonId") {
                type = NavType.StringType
                nullable = false
            },
        ),
    ) { backStackEntry ->
        val scope = rememberCoroutineScope()
        // The lambda always returns true, so no sheet change is ever vetoed; it only sends an
        // analytics event on each change to Expanded.
        val lessonSheetState = rememberBottomSheetState(confirmValueChange = {
            if (it == BottomSheetValue.Expanded) {
                AnalyticsEvents.trackEvent(AnalyticsEvent.LessonConfigExpanded())
            }

            true
        })
        // The argument is declared non-nullable, so the !! relies on Navigation always supplying
        // lessonId for this route.
        val lessonId = backStackEntry.arguments?.getString("lessonId")!!
        val lessonFlow = guideViewModel.lessonFlow(lessonId)

        LessonDetail(
            viewModel = guideViewModel,
            sheetState = lessonSheetState,
            lessonFlow = lessonFlow,
            onAction = { action ->
                when (action) {
                    is LessonAction.Open, is LessonAction.InputAction -> {
                        // The collapse runs in a launched coroutine, so it does not finish before
                        // onAction below is called; every action, matched or not, still reaches
                        // guideViewModel.onAction.
                        scope.launch { lessonSheetState.collapse() }
                    }

                    is LessonAction.ClipboardCopy -> {
                        scope.launch {
                            snackbarState.showSnackbar("Copied to clipboard!")
                        }
                    }

                    else -> {
                        // Unmatched actions are logged as errors but are still forwarded to the
                        // view model below.
                        Logger.error("Unknown action: $action")
                    }
                }
                guideViewModel.onAction(action)
            },
            onBackClick = navigator::close,
        )
    }
}

/**
 * Registers account home, an account lesson screen, a lesson input dialog and the preference
 * center under the "account" graph.
 */
@OptIn(ExperimentalMaterialApi::class)
fun NavGraphBuilder.accountNavGraph(
    navigator: Navigator,
    guideViewModel: GuideViewModel,
    prefCenterViewModel: PrefCenterViewModel,
    snackbarState: SnackbarHostState,
    onEvent: (Action) -> Unit,
) {
    composable(route = "account/home") {
        // Keyed on onEvent, so the screen event and analytics fire on entering composition and
        // again whenever a different onEvent instance is passed in.
        LaunchedEffect(onEvent) {
            onEvent(ScreenAction.Account)
            AnalyticsEvents.trackEvent(AnalyticsEvent.ViewAccount())
        }
        account.AccountScreen(
            onResetDefaults = {
                guideViewModel.resetAccount()
            },
            onSettingSelected = { destination ->
                when (destination) {
                    is account.SettingDestination.Lesson -> {
                        // Lesson settings open the account lesson route, so the lesson stays
                        // inside the account graph and does not clear the stack.
                        navigator.navigate(Navigator.Routes.accountLessonRoute(destination.id))
                    }

                    is account.SettingDestination.Route -> {
                        // Other settings navigate to whatever route string the destination
                        // supplies.
                        navigator.navigate(destination.route())
                    }
                }
            },
        )
    }

    // Account Lesson Route
    composable(
        route = "account/lesson/{lessonId}",
        arguments = listOf(
            navArgument("lessonId") {
                type = NavType.StringType
                nullable = false
            },
        ),
    ) { backStackEntry ->
        val scope = rememberCoroutineScope()
        val lessonSheetState = rememberBottomSheetState(confirmValueChange = {
            if (it == BottomSheetValue.Expanded) {
                AnalyticsEvents.trackEvent(AnalyticsEvent.LessonConfigExpanded())
            }

            true
        })
        // Same non-null reliance on lessonId as the guide lesson screen.
        val lessonId = backStackEntry.arguments?.getString("lessonId")!!
        val lessonFlow = guideViewModel.lessonFlow(lessonId)

        LessonDetail(
            viewModel = guideViewModel,
            sheetState = lessonSheetState,
            lessonFlow = lessonFlow,
            onAction = { action ->
                when (action) {
                    is LessonAction.Open, is LessonAction.InputAction -> {
                        scope.launch { lessonSheetState.collapse() }
                    }

                    is LessonAction.ClipboardCopy -> {
                        scope.launch {
                            snackbarState.showSnackbar("Copied to clipboard!")
                        }
                    }

                    else -> {}
                }
                guideViewModel.onAction(action)
            },
            onBackClick = navigator::close,
        )
    }

    // A dialog destination is a FloatingWindow, which navigateToRoute detects so that opening it
    // keeps the screen beneath on the stack.
    dialog(
        route = "account/lesson/input",
        arguments = listOf(navArgument("args") {
            type = NavType.ParcelableType(Bundle::class.java)
            nullable = true
            defaultValue = null
        }),
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) { backStackEntry ->
        val args = backStackEntry.savedStateHandle.get<Bundle>("args")
        val action = args?.getParcelable<LessonAction.InputAction>("action")
        if (action == null) {
            Logger.error("Failed to show input dialog! Action arg was null.")
            // Closing before returning keeps an empty dialog entry from staying on the back stack.
            navigator.close()
            return@dialog
        }

        // A missing "value" key falls back to an empty string, which becomes the dialog's starting
        // text.
        val value = args.getString("value", "")


        when {
            // Only Airship inputs for channel tags get the tag dialog; every other input action,
            // Airship or not, uses the plain InputDialog.
            action is LessonAction.AirshipInput && action.field == LessonAction.AirshipField.CHANNEL_TAGS -> {
                TagInputDialog(
                    modifier = Modifier.fillMaxWidth(),
                    action = action,
                    onSubmit = { input ->
                        guideViewModel.submitLessonInput(action, input)
                        navigator.close()
                    },
                )
            }

            else -> {
                InputDialog(
                    modifier = Modifier.fillMaxWidth(),
                    action = action,
                    enabled = false,
                    text = value,
                    onSubmit = { input ->
                        guideViewModel.submitLessonInput(action, input)
                        navigator.close()
                    },
                )
            }
        }
    }

    // Preference Center
    composable(route = "account/preference-center") {
        LaunchedEffect(onEvent) {
            onEvent(ScreenAction.PreferenceCenter)
            AnalyticsEvents.trackEvent(AnalyticsEvent.ViewPreferenceCenter())
        }

        // Dismissal closes through the Navigator, the same way lesson screens handle back.
        PreferenceCenterScreen(
            viewModel = prefCenterViewModel,
            onDismiss = navigator::close,
        )
    }
}

/**
 * Hosts every destination; startDestination "guide" opens the nested graph whose own start is
 * "guide/home", so the app opens on the guide list.
 */
@Composable
fun MainNavHost(
    navController: NavHostController,
    navigator: Navigator,
    guideViewModel: GuideViewModel,
    prefCenterViewModel: PrefCenterViewModel,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    onEvent: (Action) -> Unit = {},
) {
    NavHost(
        navController = navController,
        startDestination = "guide",
        modifier = modifier,
    ) {
        // Guide as a root route
        navigation(
            startDestination = "guide/home",
            route = "guide",
        ) {
            guideNavGraph(navigator, guideViewModel, snackbarHostState)
        }

        // Messages are a single, top-level screen.
        composable(route = "messages") {
            // Same onEvent-keyed effect as the account screens, reporting the inbox view.
            LaunchedEffect(onEvent) {
                onEvent(ScreenAction.Messages)
                AnalyticsEvents.trackEvent(AnalyticsEvent.ViewInbox())
            }
            // Each message tap navigates to the detail route built from its id.
            MessageCenterScreen { messageId ->
                navigator.navigate(Navigator.Routes.messageRoute(messageId))
            }
        }

        composable(
            route = "messages/{messageId}",
            arguments = listOf(
                navArgument("messageId") {
                    type = NavType.StringType
                    nullable = false
                },
            ),
        ) { backStackEntry ->
            val messageId = backStackEntry.arguments?.getString("messageId")!!
            MessageScreen(messageId = messageId) {
                // Back here uses the controller's navigateUp directly, so it bypasses
                // navigateToRoute and its root check.
                navController.navigateUp()
            }
        }

        // Account is a root route with its own sub-routes.
        navigation(
            startDestination = "account/home",
            route = "account",
        ) {
            // Only the account graph receives onEvent; the guide graph reports its view through
            // the view model instead.
            accountNavGraph(navigator, guideViewModel, prefCenterViewModel, snackbarHostState, onEvent)
        }
    }
}

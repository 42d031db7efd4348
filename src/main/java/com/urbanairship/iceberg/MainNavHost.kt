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
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.messagecenter.ui.MessageCenterScreen
import messagecenter.MessageScreen
import app.content.Lesson
import app.guides.components.InputDialog
import app.guides.components.TagInputDialog
import guide.LessonDetail
import actions.Action
import actions.LessonAction
import actions.ScreenAction
import com.urbanairship.iceberg.AnalyticsEvents.AnalyticsEvent
import com.urbanairship.iceberg.compose.components.BottomSheetValue
import com.urbanairship.iceberg.compose.components.rememberBottomSheetState
import com.urbanairship.iceberg.guides.GuideScreen
import com.urbanairship.iceberg.guides.GuideViewModel
import com.urbanairship.iceberg.preference_center.PrefCenterViewModel
import kotlinx.coroutines.launch
import logging.Logger
import account.PreferenceCenterScreen

fun NavController.navigateToRoute(route: String, tag: String) {
    Logger.debug("$tag - goTo: '$route'")
    Logger.debug(
        "$tag - backQueue (before): [${
            backQueue.joinToString(
                ", ",
            ) { it.destination.route ?: "x" }
        }]",
    )

    navigate(route) {
        // When the last segment of the current route differs from the new route's,
        // clear the whole back stack before navigating.
        val currentRoot = backQueue.lastOrNull()?.destination?.route?.split("/")?.lastOrNull()
        // The builder lambda runs before the navigation happens, so backQueue still shows the old
        // stack here. For example, going from "guide/home" to "account/home" keeps the stack
        // because both end in "home", while going from "guide/home" to "messages" clears it.
        if (currentRoot != null && currentRoot != route.split("/").lastOrNull()) {
            popUpTo(0) {
                inclusive = true
            }
            // Single-top is applied only when the stack is cleared. Otherwise a repeated
            // navigation to the current route can stack a duplicate entry.
            launchSingleTop = true
        }
        // This is set in every case, including when nothing was popped.
        restoreState = true
    }
    Logger.debug(
        "$tag - backQueue (after): [${
            backQueue.joinToString(", ") {
                it.destination.route ?: "x"
            }
        }]",
    )
}


fun NavGraphBuilder.guideNavGraph(navigator: Navigator, guideViewModel: GuideViewModel, snackbarState: SnackbarHostState) {

    composable(route = "guide/home") {
        // Keyed on Unit, so the refresh runs each time this destination enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) {
            guideViewModel.refresh()
        }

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
        val lessonSheetState = rememberBottomSheetState{
            if (it == BottomSheetValue.Expanded) {
                AnalyticsEvents.send(AnalyticsEvent.LessonConfigExpanded())
            }

            // Every value change is accepted. Expansion only adds an analytics event.
            true
        }
        // The argument is declared non-null, so the !! relies on every navigation to this route
        // supplying a lessonId.
        val lessonId = backStackEntry.arguments?.getString("lessonId")!!
        val lesson = guideViewModel.lessonFlow(lessonId)

        LessonDetail(
            guideViewModel = guideViewModel,
            lessonSheetState = lessonSheetState,
            lesson = lesson,
            onAction = { action ->
                when (action) {
                    is LessonAction.OpenAction, is LessonAction.InputAction -> {
                        // launch returns at once, so guideViewModel.onAction below runs without
                        // waiting for the sheet to finish collapsing.
                        scope.launch { lessonSheetState.collapse() }
                    }

                    is LessonAction.ClipboardCopyAction -> {
                        scope.launch {
                            // showSnackbar suspends until the snackbar is dismissed, so it needs
                            // its own coroutine to keep from blocking the action handler.
                            snackbarState.showSnackbar("Copied to clipboard!")
                        }
                    }

                    else -> {
                        Logger.error("Unknown action: $action")
                    }
                }
                guideViewModel.onAction(action)
            },
            onDismiss = navigator::popBackStack,
        )
    }
}

fun NavGraphBuilder.accountNavGraph(
    navigator: Navigator,
    guideViewModel: GuideViewModel,
    prefCenterViewModel: PrefCenterViewModel,
    snackbarState: SnackbarHostState,
    onEvent: (Action) -> Unit,
) {
    composable(route = "account/home") {
        // Keyed on onEvent, so the screen event and analytics fire once per entry into
        // composition, and again only if a new onEvent lambda is passed.
        LaunchedEffect(onEvent) {
            onEvent(ScreenAction.Account)
            AnalyticsEvents.send(AnalyticsEvent.ViewAccount())
        }
        account.AccountScreen(
            updateLessons = {
                guideViewModel.refreshGuide()
            },
            onNavigate = { destination ->
                when (destination) {
                    is account.SettingDestination.Lesson -> {
                        navigator.navigate(Navigator.Routes.accountLessonRoute(destination.id))
                    }

                    is account.SettingDestination.Route -> {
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
        val lessonSheetState = rememberBottomSheetState{
            if (it == BottomSheetValue.Expanded) {
                AnalyticsEvents.send(AnalyticsEvent.LessonConfigExpanded())
            }

            true
        }
        val lessonId = backStackEntry.arguments?.getString("lessonId")!!
        val lesson = guideViewModel.getLesson(lessonId)

        LessonDetail(
            guideViewModel = guideViewModel,
            lessonSheetState = lessonSheetState,
            lesson = lesson,
            onAction = { action ->
                when (action) {
                    is LessonAction.OpenAction, is LessonAction.InputAction -> {
                        // Other action types get no UI side effect here and are not logged, unlike
                        // the guide lesson route.
                        scope.launch { lessonSheetState.collapse() }
                    }

                    is LessonAction.ClipboardCopyAction -> {
                        scope.launch {
                            snackbarState.showSnackbar("Copied to clipboard!")
                        }
                    }
                }
                guideViewModel.onAction(action)
            },
            onDismiss = navigator::popBackStack,
        )
    }

    dialog(
        route = "account/lesson/input",
        arguments = listOf(navArgument("args") {
            // Declared nullable with a null default, so the route matches even without arguments.
            // The missing case is handled below.
            type = NavType.ParcelableType(Bundle::class.java)
            nullable = true
            defaultValue = null
        }),
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) { backStackEntry ->
        val args = backStackEntry.arguments?.getBundle("args")
        val action = args?.getParcelable<LessonAction.InputAction>("action")
        // Without an action the dialog cannot render. Popping right away keeps an empty dialog off
        // the back stack, and the return stops composition here.
        if (action == null) {
            Logger.error("Failed to show input dialog! Action arg was null.")
            navigator.popBackStack()
            return@dialog
        }

        // This falls back to an empty string when no value was passed.
        val value = args.getString("value", "")


        when {
            // Only Airship channel-tag input gets the tag dialog, which takes no prefilled value.
            // All other input actions use the plain dialog with deletion hidden.
            action is LessonAction.AirshipInputAction && action.field == LessonAction.AirshipField.CHANNEL_TAGS -> {
                TagInputDialog(
                    modifier = Modifier.fillMaxWidth(),
                    action = action,
                    onDone = { input ->
                        guideViewModel.submitLessonInput(action, input)
                        navigator.popBackStack()
                    },
                )
            }

            else -> {
                InputDialog(
                    modifier = Modifier.fillMaxWidth(),
                    action = action,
                    includeDeleteOption = false,
                    value = value,
                    onDone = { input ->
                        guideViewModel.submitLessonInput(action, input)
                        navigator.popBackStack()
                    },
                )
            }
        }
    }

    // Preference Center
    composable(route = "account/preference-center") {
        LaunchedEffect(onEvent) {
            onEvent(ScreenAction.PreferenceCenter)
            AnalyticsEvents.send(AnalyticsEvent.ViewPreferenceCenter())
        }

        PreferenceCenterScreen(
            viewModel = prefCenterViewModel,
            onDismiss = navigator::popBackStack,
        )
    }
}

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
    // "guide" is a nested graph, so the app actually opens on "guide/home".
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
            LaunchedEffect(onEvent) {
                onEvent(ScreenAction.Messages)
                AnalyticsEvents.send(AnalyticsEvent.ViewInbox())
            }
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
            MessageScreen(id = messageId) {
                // This uses navController directly instead of navigator, unlike the other routes.
                navController.navigateUp()
            }
        }

        // Account is a root route with its own sub-routes.
        navigation(
            startDestination = "account/home",
            route = "account",
        ) {
            accountNavGraph(navigator, guideViewModel, prefCenterViewModel, snackbarHostState, onEvent)
        }
    }
}

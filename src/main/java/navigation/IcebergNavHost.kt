package navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.credentials.AirshipCredentials
import app.tour.TourScreen
import com.urbanairship.iceberg.Navigator
import com.urbanairship.iceberg.Navigator.NavigationEffect
import com.urbanairship.iceberg.login.login.LoginScreen
import com.urbanairship.iceberg.login.login.LoginViewModel

const val TOUR_ROUTE = "login/tour"
const val LOGIN_ROUTE = "login/login"

/**
 * The login flow: the tour first, then the login page. Credentials handed to the activity skip
 * both and are validated at once.
 */
@Composable
fun IcebergNavHost(
    navController: NavHostController,
    navigator: Navigator,
    onStartToMainRequested: () -> Unit,
    credentials: AirshipCredentials? = null,
) {
    NavHost(
        navController = navController,
        startDestination = if (credentials == null) TOUR_ROUTE else LOGIN_ROUTE,
    ) {
        composable(TOUR_ROUTE) {
            TourScreen(onFinished = { navigator.navigate(LOGIN_ROUTE) })
        }
        composable(LOGIN_ROUTE) {
            val viewModel: LoginViewModel = hiltViewModel()
            LaunchedEffect(credentials) {
                if (credentials != null) {
                    viewModel.dispatch(LoginViewModel.Action.Configure(credentials, null))
                }
            }
            LoginScreen(viewModel = viewModel, onSuccess = onStartToMainRequested)
        }
    }
}

/**
 * Carries out one navigator event in the login flow. The keyboard is hidden first, so it is not
 * left over the next page.
 */
fun handleNavigatorEvent(
    navController: NavHostController,
    keyboardController: SoftwareKeyboardController?,
    event: NavigationEffect,
) {
    keyboardController?.hide()
    when (event) {
        is NavigationEffect.Navigate -> navController.navigate(event.route) {
            // The finished tour is not returned to with Back.
            popUpTo(TOUR_ROUTE) { inclusive = true }
            launchSingleTop = true
        }
        is NavigationEffect.Close -> navController.popBackStack()
        is NavigationEffect.OpenExternal -> navController.context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(event.ref)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

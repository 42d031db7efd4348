/*
 * Drives the login flow in Compose. LoginScreen collects the view model's state and shows one
 * screen for each state. In the Login state it hosts a WebView whose client watches each
 * navigation. When a navigation matches the demo-app URI check and parses into credentials and a
 * token, the client dispatches Configure to the view model. LoginWebViewScreen lays a progress
 * overlay over the WebView, which follows page loading and fades out once loading settles. The
 * Error state retries by dispatching Logout, and Success shows a spinner and calls onSuccess.
 */
package com.urbanairship.iceberg.login.login

import actions.AirshipManager
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewState
import com.google.accompanist.web.rememberWebViewState
import com.urbanairship.iceberg.compose.components.FlatButton
import com.urbanairship.iceberg.compose.components.flatButtonColors
import app.credentials.AirshipCredentials
import app.credentials.JsonWebToken
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.max
import logging.Logger
import app.di.Strings
import androidx.compose.foundation.layout.systemBarsPadding
import app.theme.WebViewBackground

@Composable
public fun LoginScreen(viewModel: LoginViewModel, onSuccess: () -> Unit = {}) {
    val scope = rememberCoroutineScope()

    // The delegated state recomposes this function on every emission of stateFlow, so the when
    // below picks the screen again each time the state changes.
    val screenState by viewModel.stateFlow.collectAsState()
    when (screenState) {
        is LoginViewModel.State.Login -> {
            // The explicit cast is needed because screenState is a delegated property, which
            // Kotlin will not smart-cast even inside the is-branch.
            val url = (screenState as LoginViewModel.State.Login).url
            val state = rememberWebViewState(url = url)

            LoginWebViewScreen(
                webViewState = state,
                webViewClient = rememberWebViewClient { credentials, token ->
                    scope.launch {
                        // The client's callback runs during WebView navigation, outside
                        // composition, so dispatch is launched in the screen's coroutine scope.
                        viewModel.dispatch(LoginViewModel.Action.Configure(credentials, token))
                    }
                },
                url = url
            )
        }

        is LoginViewModel.State.Success -> {
            LoadingScreen()
            // onSuccess is called straight from composition, so it runs again on each
            // recomposition of this branch while the state stays Success.
            onSuccess()
        }

        is LoginViewModel.State.Loading -> {
            LoadingScreen()
        }

        is LoginViewModel.State.Error -> {
            ErrorScreen(
                title = stringResource(id = Strings.errorTitle),
                message = stringResource(id = Strings.errorMessage),
                onRetryClick = {
                    scope.launch {
                        // Retry does not reload the page itself; it dispatches Logout and leaves
                        // it to the view model to move to a new state.
                        viewModel.dispatch(LoginViewModel.Action.Logout)
                    }
                }
            )
        }

        else -> { /* no-op */ }
    }
}

@Composable
fun ErrorScreen(
    title: String,
    message: String,
    onRetryClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 32.dp),
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = message,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(64.dp))
            FlatButton(
                onClick = { onRetryClick() },
                shape = RoundedCornerShape(10.dp),
                colors = flatButtonColors(
                    containerColor = MaterialTheme.colorScheme.primary
                )
            ) {
                Text(text = stringResource(id = Strings.retry))
            }
        }
    }
}

@Composable
fun LoadingScreen(progress: Float? = null) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.background
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // A null progress draws an indeterminate spinner. A value makes the spinner
            // determinate and animates it toward that value instead of jumping.
            if (progress != null) {
                val animatedProgress by  animateFloatAsState(
                    targetValue = progress,
                    animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
                    label = "loginProgress",
                )
                CircularProgressIndicator(
                    progress = animatedProgress,
                    modifier = Modifier.size(36.dp)
                )
            } else {
                CircularProgressIndicator(
                    modifier = Modifier.size(36.dp)
                )
            }
        }
    }
}

@OptIn(FlowPreview::class)
@Composable
fun LoginWebViewScreen(
    webViewState: WebViewState,
    webViewClient: AccompanistWebViewClient,
    url: String
) {
    // visible controls the overlay on top of the WebView, and progress holds the highest loading
    // fraction seen so far.
    var visible by remember { mutableStateOf(true) }
    var progress by remember { mutableStateOf(0f) }
    // Keyed on url, so a new url cancels this collector and starts a fresh one, while
    // recomposition alone leaves it running.
    LaunchedEffect(url) {
        Logger.debug("++ LAUNCHED EFFECT: $url")
        // drive our own Loading -> Finished and 0 -> 1f animations
        snapshotFlow { webViewState.loadingState }
            .onEach { state ->
                // take the max progress to prevent it from going backward
                if (state is LoadingState.Loading) {
                    // Taking the max keeps the bar from moving backward, for example Loading(0.6)
                    // followed by Loading(0.3) still shows 0.6.
                    progress = max(progress, state.progress)
                }
            }
            .debounce(500) // wait a bit so the page has really finished loading before hiding
            .filter { it == LoadingState.Finished }
            .collect {
                // Runs only when the loading state has stayed unchanged for 500 ms and is
                // Finished. For example, Finished followed 200 ms later by Loading(0.1) is dropped
                // by debounce, so the overlay stays up.
                visible = false
                progress = 0f
            }
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Surface(
            color = WebViewBackground
        ) {
            // onCreated wipes all stored cookies, so the login page never sees an earlier session.
            // It also turns on JavaScript and sets a fixed user-agent string before the first
            // load.
            WebView(
                state = webViewState,
                modifier = Modifier.fillMaxWidth().systemBarsPadding(),
                onCreated = { webView ->
                    // clear stored cookies before the login page loads
                    CookieManager.getInstance().removeAllCookies(null)

                    webView.settings.javaScriptEnabled = true
                    webView.settings.userAgentString = "com.urbanairship.iceberg"
                },
                client = webViewClient
            )
        }

        // Declared after the WebView inside the Box, so it draws on top of the WebView. It has no
        // enter animation and fades out when visible turns false.
        androidx.compose.animation.AnimatedVisibility(
            visible = visible,
            enter = EnterTransition.None,
            exit = fadeOut()
        ) {
            LoadingScreen(progress)
        }

    }
}

@Composable
fun rememberWebViewClient(onAuthenticated: (AirshipCredentials, JsonWebToken) -> Unit): AccompanistWebViewClient {
    // remember has no keys, so the same client instance survives recomposition and keeps the
    // onAuthenticated lambda from the first composition.
    return remember {
        object : AccompanistWebViewClient() {
            /**
             * Returns true only when the URI passes the demo-app check and parses into
             * credentials. True tells the WebView not to load that URI; false lets normal handling
             * go on.
             */
            private fun handleUri(uri: Uri?): Boolean {
                if (!AirshipManager.isDemoAppUri(uri)) return false
                // fromUri yields a pair that is destructured here. A null result logs a warning
                // and falls through to normal loading instead of authenticating.
                val (credentials, jwtValue) = AirshipCredentials.fromUri(uri) ?: run {
                    Logger.warn("Failed to parse Airship credentials from Uri!")
                    return false
                }

                onAuthenticated(
                    credentials,
                    jwtValue
                )
                // Consuming the URI here keeps the WebView from trying to navigate to the app URI
                // after the credentials have been handed off.
                return true
            }

            /**
             * The request-based overload is the one the platform calls on newer API levels. It
             * sends the request URL through the same handleUri check.
             */
            override fun shouldOverrideUrlLoading(
                view: android.webkit.WebView?,
                request: WebResourceRequest?
            ): Boolean = when {
                handleUri(request?.url) -> true
                else -> super.shouldOverrideUrlLoading(view, request)
            }

            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, url: String?): Boolean = when {
                handleUri(url?.let(Uri::parse)) -> true
                else -> super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

}

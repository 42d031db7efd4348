/*
 * Runs the login screen as a small state machine: callers pass actions to dispatch, which queues
 * them on an unbounded channel, and a collector started in init takes them off in order. Each
 * action becomes a flow of changes, and each change replaces the current state. Every resulting
 * state goes to the public state flow and to the SavedStateHandle, so a recreated view model
 * resumes from it. Configure either starts both managers from stored credentials or validates the
 * app and fetches a key first; Logout logs out and returns to the login state.
 */
package com.urbanairship.iceberg.login.login

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import actions.PlatformManager
import app.appkey.DemoValidationApi
import app.credentials.AirshipCredentials
import app.credentials.JsonWebToken
import logging.Logger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class LoginViewModel(
    private val service: DemoValidationApi,
    private val savedState: SavedStateHandle,
    private val platformManager: PlatformManager,
    private val baseUrl: String
) : ViewModel() {
    /**
     * States are Parcelable so they can be stored in the SavedStateHandle; reduce only ever builds
     * Error with a null message.
     */
    sealed class State : Parcelable {
        @Parcelize
        object Loading : State()

        @Parcelize
        data class Login(val url: String) : State()

        @Parcelize
        data class Error(private val error: String?) : State()

        @Parcelize
        object Success : State()
    }

    sealed class Action {
        data class Configure(val airshipCredentials: AirshipCredentials, val jwt: JsonWebToken?): Action()
        object Logout: Action()
    }

    /**
     * Each change maps to one fixed state in reduce, whatever state is current.
     */
    sealed class Change {
        object Started : Change()
        object Failed : Change()
        object Authenticated : Change()
        object Reset: Change()
    }

    /**
     * The path is appended with no separator, so baseUrl must already end with a slash for a
     * well-formed URL.
     */
    private val loginState = lazy {
        State.Login("$baseUrl" + "welcome/activate-app/")
    }

    private fun getLoginState() = loginState.value

    /**
     * loginState must be declared above this line, or it is still null when this initializer calls
     * getLoginState().
     */
    private val state = MutableStateFlow<State>(loadSavedState() ?: getLoginState())
    val stateFlow = state.asStateFlow()

    /**
     * With unlimited capacity, dispatch never suspends on a full buffer; the flow from
     * consumeAsFlow may be collected only once, which the init collector does.
     */
    private val actionChannel: Channel<Action> = Channel(Channel.UNLIMITED)
    private val actionFlow: Flow<Action> = actionChannel.consumeAsFlow()

    private val airshipManager = platformManager.airshipManager
    private val apptimizeManager = platformManager.apptimizeManager

    init {
        viewModelScope.launch {
            actionFlow.collect{ action ->
                Logger.debug("<-- $action")
                // Each action gets its own child coroutine, so a Logout can run while an earlier
                // Configure is still authenticating, and their states can interleave.
                launch {
                    // runningFold first emits the seed, stateFlow.value when this action starts, so
                    // the current state is written back before any change arrives.
                    handleAction(action)
                        .runningFold(stateFlow.value, { current, change -> current.reduce(change) })
                        .collect { newState ->
                            Logger.debug("--> $newState")
                            // Every emitted state, including the re-emitted seed, is stored under
                            // the same key loadSavedState reads.
                            state.value = newState
                            writeState(newState)
                        }
                }
            }
        }
    }

    /**
     * Yields null when nothing is saved or the value is not a State, and the constructor then
     * falls back to the login state.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadSavedState(): State? = savedState["LoginViewModel.State"] as? State

    private fun writeState(state: State) {
        savedState["LoginViewModel.State"] = state
    }

    /**
     * The receiver is ignored, so the next state depends only on the change.
     */
    private fun State.reduce(change: Change): State {
        return when(change) {
            is Change.Authenticated -> State.Success
            is Change.Failed -> State.Error(null)
            is Change.Started -> State.Loading
            is Change.Reset -> getLoginState()
        }
    }

    suspend fun dispatch(action: Action) {
        actionChannel.send(action)
    }

    /**
     * Logout calls platformManager.logout as soon as handleAction runs, before anything collects.
     * Configure is wrapped in flow, so authentication starts only when the result is collected.
     */
    private suspend fun handleAction(action: Action): Flow<Change> {
        return when (action) {
            is Action.Configure -> flow { emitAll(runAuthentication(action.airshipCredentials, action.jwt)) }
            is Action.Logout -> {
                platformManager.logout()
                flowOf(Change.Reset)
            }
        }
    }

    private suspend fun requestToken(jwt: JsonWebToken?, site: String) : Boolean {
        return apptimizeManager.fetchAppKey(jwt?.value, site)
    }

    private suspend fun runAuthentication(credentials: AirshipCredentials, jwt: JsonWebToken?): Flow<Change> = flow {
        // Both managers must report stored credentials to skip the network. This path emits
        // Authenticated without Started, so the state goes straight to Success without Loading.
        if (airshipManager.hasCredentialsStored() && apptimizeManager.hasCredentials()) {
            airshipManager.start()
            apptimizeManager.start()
            emit(Change.Authenticated)
        } else {
            emit(Change.Started)
            // The token request runs even if validation failed; both results must be true to emit
            // Authenticated.
            val validApp = validateCredentials(credentials)
            // On failure, fallback to readonly
            val validApptimizeToken = requestToken(jwt, credentials.region).let { didSucceed ->
                if (!didSucceed) {
                    Logger.warn("Failed to exchange apptimize token! Falling back to read-only.")
                    // A second request without the JWT; its result alone decides
                    // validApptimizeToken.
                    requestToken(null, credentials.region)
                } else {
                    true
                }
            }

            if (validApp && validApptimizeToken) {
                airshipManager.start()
                apptimizeManager.start()
                emit(Change.Authenticated)
            } else {
                emit(Change.Failed)
            }
        }
    }

    // Returns true on success
    private suspend fun validateCredentials(credentials: AirshipCredentials): Boolean {
        val appKey = credentials.appKeyAlias
        val appSecret = credentials.appSecretAlias
        val serverUrl = credentials.serverUrl

        val url = DemoValidationApi.buildValidationUrl(serverUrl, appKey, appSecret)
        val response = service.validateDemoApp(url)
        // Credentials are saved only on a successful response; any other response returns false,
        // and the caller emits Failed.
        if (response.isSuccessful) {
            airshipManager.saveCredentials(credentials)
            return true
        }

        return false
    }
}

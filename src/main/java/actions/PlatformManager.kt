package actions

import android.content.Context
import android.content.Intent
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.urbanairship.iceberg.login.LoginActivity
import kotlinx.coroutines.runBlocking

/**
 * Holds the two platforms and what concerns both: the login state, logout and reset, and the
 * platform events of the screens.
 */
class PlatformManager(
    val airshipManager: AirshipManager,
    val apptimizeManager: ApptimizeManager,
    private val dataStore: DataStore<Preferences>,
    private val context: Context
) {

    /**
     * Handles the [PlatformAction]s the screens report.
     */
    fun interface ActionHandler {
        fun handle(action: PlatformAction)
    }

    private val actionHandler = ActionHandler { action ->
        when (action) {
            ScreenAction.Messages -> airshipManager.trackEvent(AirshipEvent.Inbox)
            ScreenAction.Account -> airshipManager.trackEvent(AirshipEvent.Account)
            ScreenAction.PreferenceCenter -> airshipManager.trackEvent(AirshipEvent.PrefCenter)
        }
    }

    fun actionHandler(): ActionHandler = actionHandler

    /**
     * The user is logged in once both platforms have their credentials stored.
     */
    fun isLoggedIn(): Boolean {
        return airshipManager.hasCredentialsStored() && apptimizeManager.hasCredentials()
    }

    /**
     * Stops both platforms and removes their credentials and values.
     */
    fun logout() {
        airshipManager.resetAirship()
        apptimizeManager.reset()
    }

    /**
     * Resets the app to its defaults: logs out, clears the guide's progress and selected track,
     * and opens the login flow in a new task.
     */
    fun reset() {
        logout()

        runBlocking {
            dataStore.edit { it.clear() }
        }

        context.startActivity(
            Intent(context, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}

/*
 * Persists two kinds of credentials as strings in SharedPreferences, one key per kind, and reads
 * them back by parsing that string. Saving picks the key from the credential's subtype and commits
 * synchronously. Loading returns null when the key is absent, and clearing removes a single key. A
 * MutableStateFlow seeds three private derived flows, each a small wrapper that passes the state's
 * values through its own collector.
 */
package app.credentials

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import logging.Logger

class CredentialStore(
    private val prefs: SharedPreferences,
) {

    // Current credentials state; the flows below are derived from it
    private val state = MutableStateFlow(Credentials.empty)

    /**
     * Writes credentials.value under its subtype's key and commits synchronously, so a load made
     * right after sees the new string. The when has to cover every StoredCredentials subtype, so a
     * new subtype will not compile until it gets a key here.
     */
    fun saveCredentials(credentials: StoredCredentials) {
        runBlocking {
            prefs.edit(commit = true) {
                putString(
                    when (credentials) {
                        is AirshipCredentials -> AIRSHIP_CREDENTIALS
                        is ApptimizeCredentials -> APPTIMIZE_CREDENTIALS
                    },
                    credentials.value
                )
            }
        }
    }

    // Emits only the AirshipCredentials values of the state
    private val airshipCredentialsFlow: Flow<AirshipCredentials> =
        AirshipCredentialsFlow(state.asStateFlow())

    // Emits only the ApptimizeCredentials values of the state
    private val apptimizeCredentialsFlow: Flow<ApptimizeCredentials> =
        ApptimizeCredentialsFlow(state.asStateFlow())

    // Emits the enabled flag of each state
    private val apptimizeEnabledFlow: Flow<Boolean> =
        ApptimizeEnabledFlow(state.asStateFlow())

    /**
     * Returns null when no string is stored under the Airship key. Otherwise it returns whatever
     * AirshipCredentials.fromJson makes of that string, after logging it.
     */
    fun loadAirshipCredentials(): AirshipCredentials? {
        val prefString = prefs.getString(AIRSHIP_CREDENTIALS, null)
        val credentials = prefString?.let { AirshipCredentials.fromJson(it) }

        Logger.info("Loaded airship credentials: $credentials")

        return credentials
    }

    /**
     * Returns null when nothing is stored under the Apptimize key, and otherwise the result of
     * parsing the stored string.
     */
    fun loadApptimizeCredentials(): ApptimizeCredentials? {
        val prefString = prefs.getString(APPTIMIZE_CREDENTIALS, null)
        val credentials = prefString?.let { ApptimizeCredentials.fromJson(it) }

        Logger.info("Loaded apptimize credentials: $credentials")

        return credentials
    }

    /**
     * Removes only the Apptimize key and commits before logging, so Airship credentials stay
     * stored.
     */
    fun clearApptimizeCredentials() {
        runBlocking {
            prefs.edit(commit = true) {
                remove(APPTIMIZE_CREDENTIALS)
            }
            Logger.info("Cleared Apptimize credentials!")
        }
    }

    /**
     * Removes only the Airship key, so Apptimize credentials stay stored.
     */
    fun clearAirshipCredentials() {
        runBlocking {
            prefs.edit(commit = true) {
                remove(AIRSHIP_CREDENTIALS)
            }
            Logger.info("Cleared Airship credentials!")
        }
    }

    private class AirshipCredentialsFlow(
        private val source: Flow<Any?>
    ) : Flow<AirshipCredentials> {
        /**
         * Each collection starts a new collection of the source. The downstream collector is
         * wrapped so that only AirshipCredentials instances reach it, and every other value is
         * dropped.
         */
        override suspend fun collect(collector: FlowCollector<AirshipCredentials>) {
            source.collect(AirshipCredentialsCollector(collector))
        }

        private class AirshipCredentialsCollector(
            private val collector: FlowCollector<AirshipCredentials>
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is AirshipCredentials) collector.emit(value)
            }
        }
    }

    private class ApptimizeCredentialsFlow(
        private val source: Flow<Any?>
    ) : Flow<ApptimizeCredentials> {
        override suspend fun collect(collector: FlowCollector<ApptimizeCredentials>) {
            source.collect(ApptimizeCredentialsCollector(collector))
        }

        private class ApptimizeCredentialsCollector(
            private val collector: FlowCollector<ApptimizeCredentials>
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is ApptimizeCredentials) collector.emit(value)
            }
        }
    }

    private class ApptimizeEnabledFlow(
        private val source: Flow<Credentials>
    ) : Flow<Boolean> {
        /**
         * Maps each Credentials value to its isComplete flag without filtering, so every state
         * value yields exactly one Boolean.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(ApptimizeEnabledCollector(collector))
        }

        private class ApptimizeEnabledCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<Credentials> {
            override suspend fun emit(value: Credentials) {
                collector.emit(value.isComplete)
            }
        }
    }

    object PrefsProvider {
        /**
         * Opens a fixed-name preferences file in MODE_PRIVATE, which limits access to the calling
         * app. The result is what the constructor expects.
         */
        fun openPrefs(context: Context): SharedPreferences = context.getSharedPreferences(
            "iceberg_crypt",
            Context.MODE_PRIVATE
        )
    }
}

/**
 * Each StoredCredentials subtype has its own key, so saving one kind never overwrites the other.
 */
private const val AIRSHIP_CREDENTIALS = "airship_credentials"
private const val APPTIMIZE_CREDENTIALS = "apptimize_credentials"

/*
 * Loads preference forms from remote data and keeps a selected preference center ID consistent
 * with them. Once Airship is ready, payloads of the form type are parsed on the IO dispatcher and
 * published through forms. A flow of their IDs is combined with the stored ID, and each new pair
 * recomputes the selection. savePrefCenterId hands a choice to the manager and updates both the
 * stored and selected IDs; refresh reloads remote data and then the forms.
 */
package com.urbanairship.iceberg.preference_center

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.urbanairship.UAirship
import com.urbanairship.iceberg.AnalyticsEvents

import actions.AirshipManager

import log.AirLog

import models.PreferenceForm

import remotedata.RemoteDataPayload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PrefCenterViewModel(private val airship: AirshipManager) : ViewModel() {
    /**
     * Null until a selection is computed, and null again whenever the current form list is empty.
     */
    private val selectionState = MutableStateFlow<String?>(null)
    val prefCenterId = selectionState.asStateFlow()
    private val formsState = MutableStateFlow(emptyList<PreferenceForm>())
    val forms = formsState.asStateFlow()
    // The stored preference center ID, read once here and then kept in step by savePrefCenterId.
    private val storedPrefCenterId = MutableStateFlow(airship.getPrefCenterId())

    init {
        // Form loading waits for this ready callback, so forms stays empty until Airship can be
        // used.
        UAirship.shared {
            onAirshipReady(it)
        }

        // Eagerly starts mapping forms to IDs at once; the empty initial value matches the empty
        // initial forms list.
        val formIds = FormIdsFlow(forms).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        viewModelScope.launch {
            // Both inputs are state flows, so the pair is emitted right away and again whenever
            // the forms or the stored ID change.
            formIds.combine(prefCenterIdFlow()) { list, id -> list to id }
                .collect(SelectionUpdater())
        }
    }

    private fun onAirshipReady(airship: UAirship) {
        // Observe remote data and find forms
        viewModelScope.launch {
            loadForms().collect(FormsUpdater())
        }
    }

    // Maps each list of forms to the list of their IDs
    private class FormIdsFlow(private val source: Flow<List<PreferenceForm>>) : Flow<List<String>> {
        override suspend fun collect(collector: FlowCollector<List<String>>) {
            source.collect(FormIdsFlowCollector(collector))
        }

        private class FormIdsFlowCollector(private val collector: FlowCollector<List<String>>) :
            FlowCollector<List<PreferenceForm>> {
            override suspend fun emit(value: List<PreferenceForm>) {
                collector.emit(value.map { it.id })
            }
        }
    }

    // Parses each remote data payload into a list of forms
    private inner class FormsFlow(private val source: Flow<RemoteDataPayload>) : Flow<List<PreferenceForm>> {
        override suspend fun collect(collector: FlowCollector<List<PreferenceForm>>) {
            source.collect(FormsFlowCollector(collector))
        }

        private inner class FormsFlowCollector(private val collector: FlowCollector<List<PreferenceForm>>) :
            FlowCollector<RemoteDataPayload> {
            override suspend fun emit(value: RemoteDataPayload) {
                collector.emit(parseForms(value))
            }
        }
    }

    private fun prefCenterIdFlow(): Flow<String?> {
        return storedPrefCenterId.asStateFlow()
    }

    private inner class SelectionUpdater : FlowCollector<Pair<List<String>, String?>> {
        override suspend fun emit(value: Pair<List<String>, String?>) {
            val (formIds, selected) = value

            // Pick the preference center ID to select
            selectionState.update {
                // For example, with IDs ["a", "app_default"]: a stored "a" stays "a"; a stored "x"
                // or null falls to "app_default"; with IDs ["b"] and stored "x", "b" is chosen.
                if (formIds.contains(selected)) {
                    // Selected configuration exists
                    selected
                } else if (formIds.contains("app_default")) {
                    // Default preference center exists
                    "app_default"
                } else {
                    // Select first option
                    formIds.firstOrNull()
                }
            }
        }

    }

    private inner class FormsUpdater : FlowCollector<List<PreferenceForm>> {
        override suspend fun emit(value: List<PreferenceForm>) {
            formsState.update {
                value
            }
        }
    }

    private suspend fun loadForms(): Flow<List<PreferenceForm>> {
        val payloads = UAirship.shared().remoteData.payloads(PREFERENCE_FORM_TYPE)

        // Only the upstream reading and parsing move to IO; the updater still runs in
        // viewModelScope.
        return FormsFlow(payloads.asFlow()).flowOn(Dispatchers.IO)
    }

    private fun parseForms(payload: RemoteDataPayload): List<PreferenceForm> {
        val preferenceForms = payload.data.opt("preference_forms").optList()

        AirLog.debug("Found ${preferenceForms.size()} preference forms in RemoteData")
        // A form whose ID is not a string throws inside requireString, is logged and dropped by
        // mapNotNull; a missing display name just leaves name null.
        return preferenceForms.mapNotNull { formJson ->
            try {
                val formData = formJson.optMap().opt("form").optMap()
                PreferenceForm(
                    id = formData.opt("id").requireString(),
                    name = formData.get("display")?.map?.get("name")?.string
                )
            } catch (e: Exception) {
                AirLog.error(e, "Failed to parse preference center config!")
                null
            }
        }
    }

    fun refresh(callback: (() -> Unit)? = null) {
        // Refresh remote data, then invoke the callback after a short delay.
        viewModelScope.launch {
            UAirship.shared().remoteData.refresh()
            // The payloads are read once per load, so the refreshed ones are loaded again.
            loadForms().collect(FormsUpdater())
            // The delay only happens when a callback is given, and only after the reloaded forms
            // have been collected.
            callback?.let { delay(3000); callback.invoke() }
        }
    }

    fun savePrefCenterId(prefCenterId: String) {
        AirLog.debug("Saving pref center ID: $prefCenterId")
        airship.setPrefCenterId(prefCenterId)
        // Updating the stored ID makes the combine run SelectionUpdater again, which keeps this ID
        // only if it is among the current form IDs.
        storedPrefCenterId.value = prefCenterId
        // Set directly so the choice shows at once, before the combine reruns.
        selectionState.value = prefCenterId
        AnalyticsEvents.trackEvent(AnalyticsEvents.AnalyticsEvent.PreferenceUpdate(prefCenterId))
    }

    class Factory(private val airship: AirshipManager) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for a supertype such as ViewModel itself.
            if (modelClass.isAssignableFrom(PrefCenterViewModel::class.java)) {
                return PrefCenterViewModel(airship) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }

    companion object {
        /**
         * Used as the remote data payload type; parseForms reads a key with the same text as a
         * separate literal.
         */
        private const val PREFERENCE_FORM_TYPE = "preference_forms"
    }
}

/*
 * Holds the variant list for one named experiment and lets the user force or unselect a variant.
 * setExperimentName must run first: it subscribes to the manager's variants for that name, maps
 * each emission to Content or Empty, publishes it on stateFlow and saves it in the
 * SavedStateHandle. selectVariant logs a tap, tells the manager, then patches the published
 * Content. The starting state is read from the handle, so a recreated model shows the last saved
 * Content before fresh variants arrive.
 */
package com.urbanairship.iceberg.guides.components

import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import actions.ApptimizeManager
import actions.TestVariant

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import logging.Logger

import com.urbanairship.iceberg.AnalyticsEvents
import com.urbanairship.iceberg.guides.components.ExperimentConfigurationViewModel.VariantPickerState.Content
import com.urbanairship.iceberg.guides.components.ExperimentConfigurationViewModel.VariantPickerState.Empty

class ExperimentConfigurationViewModel(
    private val apptimize: ApptimizeManager,
    private val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * Collection of the current experiment's variant flow, replaced on each setExperimentName.
     */
    private var job: Job? = null
    private var experimentName: String? = null

    /**
     * Falls back to Empty when nothing was saved, which is also the case after Empty was
     * published.
     */
    private val state = MutableStateFlow(loadState() ?: Empty)
    val stateFlow = state.asStateFlow()

    private fun loadState(): VariantPickerState? {
        return savedState.get<VariantPickerState>("VariantPickerViewModel.State")
    }

    private fun saveState(variantPickerState: VariantPickerState) {
        // The safe cast turns Empty into null, so only Content is ever stored and loadState then
        // returns null.
        savedState.set("VariantPickerViewModel.State", variantPickerState as? Content)
    }

    fun selectVariant(variant: TestVariant) {
        Logger.debug("onVariantSelected: $variant")
        // Without a prior setExperimentName no analytics event is sent, but the variant is still
        // applied.
        experimentName?.let {
            AnalyticsEvents.trackEvent(
                AnalyticsEvents.AnalyticsEvent.LessonConfigTap(
                    it, mapOf(
                        "variant" to variant.name
                    )
                )
            )
        }
        // A variant with id -1 that carries a feature flag id is handled as an unselect request
        // instead of a force.
        if (variant.variantId == -1L && variant.featureFlagId != null) {
            apptimize.unselectVariant(variant)

            // The variant matching the selected one gets the feature flag id, all others are reset to -1.
            (state.value as? Content)?.let { content ->
                Logger.info("Unselecting feature flag: ${variant.featureFlagId}")
                // Only the in-memory state changes here; saveState is not called, so the saved
                // copy keeps the old list until the next emission.
                state.value = content.copy(
                    variants = content.variants.map { v ->
                        if (v.variantId == variant.variantId) {
                            // The !! cannot throw because the enclosing condition already checked
                            // featureFlagId for null.
                            v.copy(variant.featureFlagId!!)
                        } else {
                            v.copy(-1L)
                        }
                    },
                )
            }
        } else {
            // When the state is Empty the manager is still called but nothing is published.
            apptimize.forceVariant(variant)

            (state.value as? Content)?.let { content ->
                state.value = content.copy(selectedVariantId = variant.variantId)
            }
        }
    }

    fun setExperimentName(experimentName: String) {
        Logger.debug("Setting experiment name to: $experimentName")
        this.experimentName = experimentName

        // Cancelling first keeps an earlier experiment's flow from overwriting state after a
        // switch.
        job?.cancel()
        // launchIn ties the collection to viewModelScope, so it stops when the view model is
        // cleared.
        job = apptimize.variantsFor(experimentName).map { testVariants ->
            Logger.debug("Got variants for experiment: $experimentName\n\tselectedVariantId: ${testVariants.selectedVariantId}\n\tvariants: ${testVariants.variants}")
            // An empty list maps to Empty, which also clears the saved state.
            if (testVariants.variants.isNotEmpty()) {
                Content(
                    selectedVariantId = testVariants.selectedVariantId,
                    variants = testVariants.variants
                )
            } else {
                Empty
            }
        }.onEach {
            state.value = it
            Logger.verbose("-> $it")
            saveState(it)
        }.launchIn(viewModelScope)
    }

    /**
     * Parcelable so it can be stored in the SavedStateHandle; each subclass supplies its own
     * CREATOR.
     */
    sealed class VariantPickerState : Parcelable {
        object Empty : VariantPickerState() {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Empty> {
                override fun createFromParcel(parcel: Parcel): Empty {
                    // Consumes the marker int that writeToParcel wrote, keeping the parcel
                    // position in step.
                    parcel.readInt()
                    return Empty
                }
                override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
            }
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(0x1)
            }
            override fun describeContents() = 0
        }
        data class Content(
            val selectedVariantId: Long,
            val variants: List<TestVariant>
        ) : VariantPickerState() {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Content> {
                    override fun createFromParcel(parcel: Parcel): Content {
                        // Reads in the order writeToParcel writes: selected id, count, then each
                        // variant, so two variants come back as a long, an int 2 and two
                        // TestVariant records.
                        val selectedVariantId = parcel.readLong()
                        val variantsCount = parcel.readInt()
                        val variants = buildList {
                            repeat(variantsCount) {
                                add(TestVariant.CREATOR.createFromParcel(parcel))
                            }
                        }
                        return Content(selectedVariantId, variants)
                    }
                    override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
                }
            }
            override fun describeContents(): Int = 0
            /**
             * Any change to this order must be mirrored in createFromParcel.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeLong(selectedVariantId)
                parcel.writeInt(variants.size)
                variants.forEach { variant ->
                    variant.writeToParcel(parcel, flags)
                }
            }
        }
    }
}

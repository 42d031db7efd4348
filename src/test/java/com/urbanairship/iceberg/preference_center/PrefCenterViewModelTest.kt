/*
 * Feeds preference forms to PrefCenterViewModel through RemoteData under the TYPE key, then waits
 * on the main looper until the selected id settles. Before each test, credentials are stored and
 * the Airship manager is started. After each test, every view model store is cleared and the
 * payload is removed, so the next test starts without forms.
 */
package com.urbanairship.iceberg.preference_center

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.urbanairship.iceberg.IcebergApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import remotedata.RemoteData
import testing.storeCredentials

/**
 * The preference-center choice: the stored id when a form has it, else "app_default", else the
 * first form; none without forms. A saved choice is kept by a view model made later.
 */
@RunWith(RobolectricTestRunner::class)
class PrefCenterViewModelTest {

    private val app: IcebergApplication = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use reads the platform manager's current airshipManager.
     */
    private val airship get() = app.mPlatformManager.airshipManager
    /**
     * Every store that newViewModel creates, kept so clear() can release each view model after the
     * test.
     */
    private val stores = mutableListOf<ViewModelStore>()

    @Before
    fun takeOff() {
        app.storeCredentials("prefAppKey", "prefAppSecret")
        airship.start()
    }

    @After
    fun clear() {
        stores.forEach { it.clear() }
        RemoteData.setPayload(TYPE, null)
    }

    @Test
    fun appDefaultIsChosenWhenNothingIsStoredAndASavedChoiceIsKept() {
        // No id is stored yet, so the selection is the "app_default" form rather than the first
        // one.
        publish("first", "app_default", "other")
        val viewModel = newViewModel()
        awaitSelection(viewModel, "app_default")

        viewModel.savePrefCenterId("other")
        awaitSelection(viewModel, "other")
        // A new view model in a new store still selects "other", so the saved choice outlives the
        // first view model.
        awaitSelection(newViewModel(), "other")
    }

    @Test
    fun theFirstFormIsChosenWithoutAppDefaultOrAStoredForm() {
        // A stored id that no published form has is ignored, and with no "app_default" form the
        // first form is chosen.
        airship.setPrefCenterId("gone")
        publish("first", "second")
        awaitSelection(newViewModel(), "first")
    }

    @Test
    fun nothingIsChosenWithoutForms() {
        publish()
        // With an empty form list the selection stays null.
        awaitSelection(newViewModel(), null)
    }

    private fun publish(vararg ids: String) {
        // Each id becomes one form object with that id and a display name; the forms are joined
        // with commas into the preference_forms array, so publish() with no ids yields an empty
        // array.
        val forms = ids.joinToString(",") { """{"form":{"id":"$it","display":{"name":"Form $it"}}}""" }
        RemoteData.setPayload(TYPE, """{"preference_forms":[$forms]}""")
    }

    private fun newViewModel(): PrefCenterViewModel {
        val store = ViewModelStore().also { stores += it }
        // The Factory passes the Airship manager to the view model's constructor.
        return ViewModelProvider(store, PrefCenterViewModel.Factory(airship))[PrefCenterViewModel::class.java]
    }

    /** Runs the main looper until the selection is [expected] (the forms load off the main thread). */
    private fun awaitSelection(viewModel: PrefCenterViewModel, expected: String?) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            // A null id before any forms have loaded is only the initial state, so a match counts
            // after forms arrive, unless null is the expected result.
            if (viewModel.forms.value.isNotEmpty() || expected == null) {
                if (viewModel.prefCenterId.value == expected) return
            }
            // The pause gives background loading time to run; 100 rounds of 20 ms allow about two
            // seconds in all.
            Thread.sleep(20)
        }
        // Reached only when the expected value never appeared, so the test fails and shows the
        // last value seen.
        assertEquals(expected, viewModel.prefCenterId.value)
    }

    private companion object {
        const val TYPE = "preference_forms"
    }
}

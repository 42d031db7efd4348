/*
 * Drives MainActivity under Robolectric with a logged-in user and checks the account tab through a
 * Compose rule that attaches to whichever activity each test launches. Before every test,
 * credentials for both platforms are stored and Airship is started, in that order. After every
 * test, the remote forms payload is cleared. The preference center is checked by walking the
 * window's Android view tree and reading its TextViews rather than semantics nodes. That is also
 * how its retry button is clicked.
 */
package account

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.credentials.CredentialStore
import com.urbanairship.UAirship
import com.urbanairship.iceberg.IcebergApplication
import com.urbanairship.iceberg.MainActivity
import com.urbanairship.iceberg.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import remotedata.RemoteData
import java.util.concurrent.TimeUnit
import testing.storeCredentials

/**
 * The account tab of a logged-in user: its settings open their lessons and the preference
 * center, and reset to defaults asks first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AccountScreenTest {

    /**
     * An empty rule creates no activity of its own, so every test launches MainActivity itself.
     * The preference center test launches it three times in a row against the same rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: IcebergApplication = ApplicationProvider.getApplicationContext()
    /**
     * Set by logIn before each test; the reset test reads it back to prove that both stored
     * credential sets were erased.
     */
    private lateinit var credentials: CredentialStore

    @Before
    fun logIn() {
        // The credentials are stored before the Airship manager starts, so start finds keys to
        // take off with.
        credentials = app.storeCredentials("accountAppKey", "accountAppSecret", "accountApptimizeKey")
        app.mPlatformManager.airshipManager.start()
    }

    @After
    fun removeForms() {
        // RemoteData holds one global payload per key, so without this a forms payload set by one
        // test would still be there in the next.
        RemoteData.setPayload(FORMS, null)
    }

    @Test
    fun listsTheGroupsAndASettingOpensItsLesson() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("Account").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("How this device is known to Airship.").assertExists()
            // The rows lower in the list are off screen in the 640dp configuration, so they are
            // reached by scrolling rather than by a plain lookup.
            scrollTo("How this device is known to Apptimize.")
            scrollTo("Preference center")

            // Opening a setting replaces the list with its lesson: the group description goes away
            // and the lesson's own text appears.
            scrollTo("Tags").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("How this device is known to Airship.").assertDoesNotExist()
            compose.onNodeWithText("Add tags").assertExists()
        }
    }

    @Test
    fun resetAsksFirstThenClearsBothPlatforms() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("Account").performClick()
            compose.waitForIdle()

            scrollTo("Reset to defaults").performClick()
            compose.onNodeWithText("Reset to defaults?").assertExists()
            // Cancelling closes the dialog and changes nothing; the asserts below prove that login
            // and Airship are both untouched.
            compose.onNodeWithText("Cancel").performClick()
            compose.onNodeWithText("Reset to defaults?").assertDoesNotExist()
            assertTrue(app.mPlatformManager.isLoggedIn())
            assertTrue(UAirship.isFlying())

            scrollTo("Reset to defaults").performClick()
            // Confirming logs out of both platforms, lands Airship and starts LoginActivity, which
            // is read from the Robolectric shadow of the application.
            compose.onNodeWithText("Reset").performClick()
            compose.waitForIdle()
            assertFalse(app.mPlatformManager.isLoggedIn())
            assertNull(credentials.loadAirshipCredentials())
            assertNull(credentials.loadApptimizeCredentials())
            assertFalse(UAirship.isFlying())
            assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun thePreferenceCenterShowsTheChosenFormKeepsAChoiceAndRetriesWhenEmpty() {
        // Two forms are given. The one with id app_default is shown first even though it is second
        // in the list, so the initial pick is not made by list order.
        RemoteData.setPayload(FORMS, """{"preference_forms":[
            {"form":{"id":"first","display":{"name":"First form"}}},
            {"form":{"id":"app_default","display":{"name":"Default form"}}}]}""")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("Account").performClick()
            compose.waitForIdle()
            scrollTo("Preference center").performClick()
            awaitTexts(scenario, "Default form")

            // The header opens the form chooser, and picking the other form switches the shown
            // form to it.
            compose.onNodeWithText("PREFERENCE CENTER").performClick()
            compose.onNodeWithText("First form").performClick()
            awaitTexts(scenario, "First form")
        }
        // A fresh launch shows the form chosen before, so the choice outlives the activity.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("Account").performClick()
            scrollTo("Preference center").performClick()
            awaitTexts(scenario, "First form")
        }

        // With no payload the page shows its empty message and a retry button instead of a form.
        RemoteData.setPayload(FORMS, null)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("Account").performClick()
            scrollTo("Preference center").performClick()
            awaitTexts(scenario, "No preference center is set up for this app.", "Try again")

            // The new payload is set before Try again is tapped, so the retry finds one form.
            RemoteData.setPayload(FORMS, """{"preference_forms":[{"form":{"id":"later","display":{"name":"Later form"}}}]}""")
            // Try again is found among the Android TextViews and clicked as a view, not through
            // the Compose rule.
            scenario.onActivity { activity ->
                views(activity.window.decorView).filterIsInstance<TextView>().single { it.text == "Try again" }.performClick()
            }
            // Advances the main looper by three seconds of virtual time, so work the retry posts
            // with a delay runs before the texts are checked.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            awaitTexts(scenario, "Later form")
        }
    }

    /** Scrolls the account list to the row with [text]. */
    private fun scrollTo(text: String) =
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text)).let { compose.onNodeWithText(text) }

    /** Waits until the shown Android views' texts are [expected] (forms load off the main thread). */
    private fun awaitTexts(scenario: ActivityScenario<MainActivity>, vararg expected: String) {
        // Keeps the last texts read, so that a timeout fails with what was actually shown.
        var texts = emptyList<String>()
        // Up to 100 rounds, each an idle wait plus a 20 ms sleep, gives the off-main-thread load
        // roughly two seconds or more.
        repeat(100) {
            compose.waitForIdle()
            scenario.onActivity { activity ->
                texts = views(activity.window.decorView)
                    .filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }
            }
            // The match is exact and ordered, so any extra visible text, or the same texts in
            // another order, keeps the loop waiting.
            if (texts == expected.toList()) return
            Thread.sleep(20)
        }
        // Reached only when no round matched; it fails and reports the expected list against the
        // last list seen.
        assertEquals(expected.toList(), texts)
    }

    /**
     * Flattens the tree depth-first with each parent before its children, which is the order
     * awaitTexts compares in.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private companion object {
        // The RemoteData key under which the preference form payload is set and cleared.
        const val FORMS = "preference_forms"
    }
}

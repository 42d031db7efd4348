/*
 * Launches MainActivity after logging into both platforms and drives it with an empty Compose
 * rule. It checks the track choice across recreation, a lesson's detail and mission sheet, the
 * input dialog, the copy snackbar, and the tabs with the channel tags they add. Content loads
 * asynchronously, so waitFor and gone poll the semantics tree for up to five seconds. They match
 * substrings, so only part of a long text needs to be given.
 */
package app.guide

import android.content.ClipboardManager
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import actions.LessonAction
import app.time.formatted
import app.time.toLocal
import com.urbanairship.UAirship
import com.urbanairship.iceberg.IcebergApplication
import com.urbanairship.iceberg.MainActivity
import com.urbanairship.iceberg.guides.GuideState
import com.urbanairship.iceberg.guides.GuideViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.time.Clock
import testing.storeCredentials

/**
 * The main screen of a logged-in user: the guide, a lesson's detail, its actions and the tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class GuideScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: IcebergApplication = ApplicationProvider.getApplicationContext()

    @Before
    fun logIn() {
        // Both platforms are started, and the looper drained, before any activity launches, so
        // startup work is done first.
        app.storeCredentials("guideAppKey", "guideAppSecret", "guideApptimizeKey")
        app.mPlatformManager.airshipManager.start()
        app.mPlatformManager.apptimizeManager.start()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Returns as soon as at least one node holds the text; it throws once five seconds pass
     * without one.
     */
    private fun waitFor(text: String) = compose.waitUntil(5_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * The reverse of waitFor: it waits until no node holds the text.
     */
    private fun gone(text: String) = compose.waitUntil(5_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty()
    }

    private fun openLesson(title: String) {
        // The first scrollable node is the guide list; scrolling to the lesson first lets the
        // click reach rows below the fold.
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(title, substring = true))
        compose.onNodeWithText(title, substring = true).performClick()
        compose.waitForIdle()
    }

    private fun chooseAppExperience() {
        // Waits for the track option, then for a group title that only the chosen track shows.
        waitFor("App Experience")
        compose.onNodeWithText("App Experience").performClick()
        waitFor("Core Concepts")
    }

    @Test
    fun guideListsTheChosenTrackAndKeepsItAfterRecreation() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // Without a stored choice the last track is shown.
            waitFor("App Optimization 101")
            compose.onNodeWithText("Dynamic variables", substring = true).assertExists()

            chooseAppExperience()
            gone("App Optimization 101")
            // The scroll fails if no such lesson exists, so it proves that the new track's lessons
            // are listed.
            compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("First Message"))

            // After recreation the chosen track is shown again and none of the earlier track's
            // titles are present.
            scenario.recreate()
            waitFor("Core Concepts")
            compose.onAllNodes(hasText("App Optimization 101")).fetchSemanticsNodes().let { assertTrue(it.isEmpty()) }
        }
    }

    @Test
    fun lessonDetailShowsTheLessonAndRecordsTheView() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            chooseAppExperience()
            openLesson("Personalize it")
            waitFor("A named user ties this device")
            compose.onNodeWithText("2-4 min").assertExists()

            // The sheet shows the playground's mission details with today's start date.
            compose.onNodeWithText("NAMED USER").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Give this device a named user.").assertExists()
            compose.onNodeWithText(Clock.System.now().toLocal().formatted()).assertExists()
            compose.onNodeWithText("Set named user").assertExists()

            // Reads the view model on the main thread through onActivity. It waits until opening
            // the lesson has marked it completed.
            compose.waitUntil(5_000) {
                var completed = false
                scenario.onActivity {
                    val state = ViewModelProvider(it)[GuideViewModel::class.java].state.value
                    completed = (state as? GuideState.Content)?.completedLessons?.contains("lesson_personalize") == true
                }
                completed
            }

            // Back leaves the lesson and returns to the guide list.
            compose.onNodeWithContentDescription("Back").performClick()
            waitFor("Core Concepts")
        }
    }

    @Test
    fun inputDialogOpensOverTheLessonAndCopyShowsTheSnackbar() {
        ActivityScenario.launch(MainActivity::class.java).use {
            chooseAppExperience()
            openLesson("Personalize it")
            compose.onNodeWithText("NAMED USER").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Set named user").performClick()
            // "Skip" is only in the input dialog, so its appearance and its absence mark the
            // dialog opening and closing.
            waitFor("Skip")
            compose.onNode(hasSetTextAction()).performTextInput("alice")
            compose.onNodeWithText("Submit").performClick()
            gone("Skip")
            // Submitting sets the named user on Airship at once.
            assertEquals("alice", app.mPlatformManager.airshipManager.getFieldValue(LessonAction.AirshipField.NAMED_USER))
            // The lesson is still under the closed dialog, and its text shows the new named user.
            compose.onNodeWithText("A named user ties this device", substring = true).assertExists()
            // One second of looper time lets the lesson text pick up the new named user.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            waitFor("Named user: alice")

            compose.onNodeWithContentDescription("Back").performClick()
            openLesson("Send your first message")
            compose.onNodeWithText("CHANNEL").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Copy channel id").performClick()
            waitFor("Copied to clipboard!")
            val clip = app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text
            // The clipboard holds exactly the channel id that Airship reports.
            assertEquals(app.mPlatformManager.airshipManager.getFieldValue(LessonAction.AirshipField.CHANNEL_ID), clip)
        }
    }

    @Test
    fun tabsSwitchScreensAndWaitForALessonToClose() {
        val channel = UAirship.shared().channel
        // Tags are cleared before launch, so the exact sets below hold only the tags this visit
        // adds.
        channel.editTags().clear().apply()
        ActivityScenario.launch(MainActivity::class.java).use {
            chooseAppExperience()
            compose.onNodeWithText("Inbox").performClick()
            waitFor("Messages")
            // Each first visit to a tab adds one tag, and earlier tags stay.
            assertEquals(setOf("viewed_inbox"), channel.tags)
            compose.onNodeWithText("Account").performClick()
            waitFor("How this device is known to Airship.")
            assertEquals(setOf("viewed_inbox", "viewed_account"), channel.tags)
            compose.onNodeWithText("Guide").performClick()
            waitFor("Core Concepts")

            // From a lesson the tab waits until the stack is back at the guide's home.
            openLesson("Personalize it")
            waitFor("A named user ties this device")
            compose.onNodeWithText("Inbox").performClick()
            compose.waitForIdle()
            // The lesson is still shown after the tap; Inbox appears only after Back.
            compose.onNodeWithText("A named user ties this device", substring = true).assertExists()
            compose.onNodeWithContentDescription("Back").performClick()
            waitFor("Messages")

            compose.onNodeWithText("Account").performClick()
            compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Preference center"))
            compose.onNodeWithText("Preference center").performClick()
            compose.waitForIdle()
            // Opening the preference center adds a third tag, kept alongside the earlier two.
            assertEquals(setOf("viewed_inbox", "viewed_account", "viewed_pref_center"), channel.tags)
        }
    }
}

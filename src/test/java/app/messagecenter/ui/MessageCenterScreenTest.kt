/*
 * Drives MainActivity through the message center under Robolectric, with a fixed small screen
 * size. Before each test, credentials are stored, the Airship manager is started and the inbox is
 * emptied; each test then delivers messages and moves between screens by Compose clicks or through
 * the activity's navigator. Titles and buttons are Compose nodes checked through the compose rule.
 * The list rows and message bodies are Android views inside fragments, read by walking the
 * activity's view tree. A compose.waitForIdle call comes between every action and the check after
 * it, so navigation and fragment transactions have settled before anything is read.
 */
package app.messagecenter.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentContainerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.urbanairship.iceberg.IcebergApplication
import com.urbanairship.iceberg.MainActivity
import com.urbanairship.iceberg.Navigator
import com.urbanairship.iceberg.message_center.MessageFragment
import com.urbanairship.messagecenter.Inbox
import com.urbanairship.messagecenter.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.storeCredentials

/**
 * The message inbox of a logged-in user: the list of the stand-in inbox's messages, one message
 * opened from it, and back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class MessageCenterScreenTest {

    /**
     * An empty compose rule owns no activity; it finds the Compose hierarchy of the activity
     * ActivityScenario launches, so queries work only while a scenario is open.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: IcebergApplication = ApplicationProvider.getApplicationContext()

    @Before
    fun logIn() {
        // With credentials stored, MainActivity stays open instead of sending the user back to the
        // login flow.
        app.storeCredentials("inboxAppKey", "inboxAppSecret", "inboxApptimizeKey")
        app.mPlatformManager.airshipManager.start()
        // Inbox is reached statically, so messages delivered by an earlier test would stay in the
        // list unless cleared here.
        Inbox.clear()
    }

    @Test
    fun listsTheMessagesOpensOneAndGoesBack() {
        Inbox.deliver(Message("m1", "First news", "Body one"))
        // m2 is delivered second but is expected first: the list checks below expect newest-first
        // order, ["Second news", "First news"].
        Inbox.deliver(Message("m2", "Second news", "Body two"))

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("Inbox").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Messages").assertExists()
            // texts() returns every non-empty TextView text, so this equality also proves no other
            // text is shown beside the two rows.
            scenario.onActivity { assertEquals(listOf("Second news", "First news"), texts(it)) }

            scenario.onActivity { activity ->
                val list = views(activity.window.decorView).filterIsInstance<ListView>().single()
                // Position 1 is the second row, "First news" (m1); performItemClick calls the
                // list's item-click listener with the row view, position and adapter id, as a tap
                // would.
                list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1))
            }
            compose.waitForIdle()
            compose.onNodeWithText("First news").assertExists()
            scenario.onActivity { assertEquals(listOf("First news", "Body one"), texts(it)) }
            // Opening m1 marks only that message as read; m2 stays unread.
            assertTrue(Inbox.getMessage("m1")!!.isRead)
            assertFalse(Inbox.getMessage("m2")!!.isRead)

            // The back button is a Compose node found by its content description; going back must
            // show the list again in the same order.
            compose.onNodeWithContentDescription("Back").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Messages").assertExists()
            scenario.onActivity { assertEquals(listOf("Second news", "First news"), texts(it)) }
        }
    }

    @Test
    fun anOpenMessageIsShownAgainAfterRecreation() {
        Inbox.deliver(Message("m1", "First news", "Body one"))

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { it.navigator.navigate(Navigator.Routes.messageRoute("m1")) }
            compose.waitForIdle()
            // recreate destroys and rebuilds the activity as on a configuration change, so the
            // open message must come back from saved state.
            scenario.recreate()
            compose.waitForIdle()
            compose.onNodeWithText("First news").assertExists()
            scenario.onActivity { activity ->
                assertTrue("Body one" in texts(activity))
                val container = views(activity.window.decorView).filterIsInstance<FragmentContainerView>().first()
                // A count of 1 shows that recreation left a single child fragment, not the
                // restored one plus a newly added one.
                assertEquals(1, container.getFragment<MessageFragment>().childFragmentManager.fragments.size)
            }
        }
    }

    @Test
    fun anEmptyInboxListsNothingAndAnUnknownIdShowsTheFallbackTitle() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("Inbox").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Messages").assertExists()
            // With a cleared inbox and nothing delivered, no Android TextView has any text.
            scenario.onActivity { assertEquals(emptyList<String>(), texts(it)) }

            scenario.onActivity { it.navigator.navigate(Navigator.Routes.messageRoute("missing")) }
            compose.waitForIdle()
            // For an id not in the inbox, the title falls back to "Message"; onNodeWithText
            // matches the whole text by default, so "Messages" would not count.
            compose.onNodeWithText("Message").assertExists()
        }
    }

    /** The texts of the activity's Android views (the fragments' lists and messages). */
    private fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }

    /**
     * Depth-first pre-order walk: each view comes before its children, and children come in index
     * order, so texts() reads the views in layout order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}

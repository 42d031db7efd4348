/*
 * Runs LoginActivity against a PlatformApiServer that is started before each test and stopped
 * after it; the server's registry supplies the apps whose configure links are used. Each test
 * first steps through every tour page and waits for the login web view. Instead of loading a page,
 * openLink hands the link directly to the web view client's shouldOverrideUrlLoading on the UI
 * thread. A link with a wrong secret must lead to the error screen and back to the login page on
 * retry, with no activity started. A valid link must store Airship and Apptimize credentials for
 * its site, take off Airship and start MainActivity.
 */
package com.urbanairship.iceberg.login

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.credentials.ApptimizeCredentials
import app.credentials.CredentialStore
import app.di.Strings
import app.tour.TourPages
import com.apptimize.Apptimize
import com.urbanairship.UAirship
import com.urbanairship.iceberg.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import webapi.PlatformApiServer

/**
 * The login flow as a new user meets it: the tour, then the login page, whose web view client is
 * handed the configure link the page would navigate to.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @Before
    fun startServer() {
        PlatformApiServer.start()
    }

    @After
    fun stopServer() {
        PlatformApiServer.stop()
    }

    @get:Rule
    val rule = createAndroidComposeRule<LoginActivity>()

    private fun string(id: Int) = rule.activity.getString(id)

    private fun hasClickLabel(label: String) = SemanticsMatcher("click label '$label'") {
        // Matches a node whose click action carries this label, so tour buttons are found by their
        // accessibility label rather than their text.
        it.config.getOrNull(SemanticsActions.OnClick)?.label == label
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    private fun webView(): WebView? = findWebView(rule.activity.window.decorView)

    /** Steps through every tour page with the next button and finishes the tour. */
    private fun finishTour() {
        val pages = TourPages.pages()
        pages.forEachIndexed { index, page ->
            rule.onNodeWithText(string(page.title.id)).assertExists()
            // Every page but the last is left with the next button; the last page uses the finish
            // button.
            rule.onNode(hasClickLabel(string(if (index < pages.lastIndex) Strings.next else Strings.finish)))
                .performClick()
            rule.waitForIdle()
        }
        // The web view appears asynchronously after the tour, so later steps wait up to five
        // seconds for it.
        rule.waitUntil(5_000) { webView() != null }
    }

    private fun openLink(link: String) {
        val webView = webView()!!
        rule.runOnUiThread {
            // The suppression covers the deprecated String overload; the assertion needs true,
            // meaning the client handles the link itself instead of letting the web view load it.
            @Suppress("DEPRECATION")
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        }
    }

    @Test
    fun tourStepsForwardToTheLoginPage() {
        finishTour()

        // Once the tour is finished, its first page's title is gone.
        rule.onNodeWithText(string(TourPages.pages().first().title.id)).assertDoesNotExist()
        // Only the end of the loaded url is checked, so the assertion does not depend on the host.
        assertTrue(shadowOf(webView()!!).lastLoadedUrl.endsWith("welcome/activate-app/"))
    }

    @Test
    fun rejectedLinkShowsTheErrorScreenAndRetryShowsTheLoginPage() {
        finishTour()

        val app = PlatformApiServer.registry.apps.first { it.site == "EU" }
        // Swapping the secret inside an otherwise valid link gives a link the login must reject.
        openLink(app.configureLink.replace(app.appSecret, "notAnAppSecret"))

        // The outcome comes back from the server, so the test waits up to ten seconds for the
        // error title.
        rule.waitUntil(10_000) {
            rule.onAllNodesWithText(string(Strings.errorTitle)).fetchSemanticsNodes().isNotEmpty()
        }
        // The error screen replaces the web view.
        assertNull(webView())
        rule.onNodeWithText(string(Strings.errorMessage)).assertExists()

        rule.onNodeWithText(string(Strings.retry)).performClick()

        rule.waitUntil(5_000) { webView() != null }
        rule.onNodeWithText(string(Strings.errorTitle)).assertDoesNotExist()
        // Neither the rejected link nor the retry may start any activity.
        assertNull(shadowOf(rule.activity).nextStartedActivity)
    }

    @Test
    fun registeredLinkEndsOnTheMainScreen() = loginEndsOnTheMainScreen("US")

    @Test
    fun registeredEuLinkEndsOnTheMainScreenWithEuCredentials() = loginEndsOnTheMainScreen("EU")

    private fun loginEndsOnTheMainScreen(site: String) {
        val app = PlatformApiServer.registry.apps.first { it.site == site }
        finishTour()

        openLink(app.configureLink)

        // peek leaves the intent queued, so nextStartedActivity below still receives it.
        rule.waitUntil(10_000) { shadowOf(rule.activity).peekNextStartedActivity() != null }
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertTrue(rule.activity.isFinishing)
        assertTrue(UAirship.isFlying())
        assertNotNull(Apptimize.getTestInfo())
        // Reads back what the login stored, through the same preferences the app opens.
        val store = CredentialStore(CredentialStore.PrefsProvider.openPrefs(rule.activity))
        assertEquals(site, store.loadAirshipCredentials()!!.region)
        // The server url depends on the site; EU has its own host.
        assertEquals(if (site == "EU") "go.airship.eu" else "go.urbanairship.com", store.loadAirshipCredentials()!!.serverUrl)
        // No log line may contain the app's secret.
        assertTrue(ShadowLog.getLogs().none { app.appSecret in it.msg })
        assertEquals(ApptimizeCredentials(app.apptimizeAppKey, site), store.loadApptimizeCredentials())

        // With the credentials stored, the main screen stays instead of sending back to the login.
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        // MainActivity, built from the started intent, must not start anything further.
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(!main.isFinishing)
    }
}

/*
 * Exercises three link and text helpers. linkify finds web and mail links in plain text, each with
 * its character range. highlightedText makes a link clickable through the composition's
 * UriHandler. HtmlText renders HTML in an Android TextView whose colour follows Compose state. The
 * plain Application in @Config keeps the app's own application class from being created for these
 * tests.
 */
package com.urbanairship.iceberg.compose.components

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.allViews
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkSpannableStringTest {
    @get:Rule
    val composeRule = createComposeRule()

    @Test
    fun findsLinksWithTheirRanges() {
        val text = "See https://www.airship.com/docs or write to team@example.com"
        val links = LinkSpannableString.linkify(text)

        // An email address comes back with a mailto: url, while its range covers only the address
        // itself, as the check below shows.
        assertEquals(listOf("https://www.airship.com/docs", "mailto:team@example.com"), links.map { it.url })
        // start is inclusive and end exclusive, the same way String.substring uses them.
        assertEquals("https://www.airship.com/docs", text.substring(links[0].start, links[0].end))
        assertEquals("team@example.com", text.substring(links[1].start, links[1].end))
    }

    @Test
    fun highlightedLinksOpenWhenTapped() {
        val opened = mutableListOf<String>()
        // Records each uri instead of opening anything, so the tap can be checked without a target
        // activity.
        val uriHandler = object : UriHandler {
            override fun openUri(uri: String) {
                opened += uri
            }
        }
        composeRule.setContent {
            // Providing LocalUriHandler replaces the handler that highlightedText reaches when its
            // link is clicked.
            CompositionLocalProvider(LocalUriHandler provides uriHandler) {
                "https://www.airship.com".highlightedText()
            }
        }

        // The node's text is the whole link, so the click lands on the link itself.
        composeRule.onNodeWithText("https://www.airship.com").performClick()

        assertEquals(listOf("https://www.airship.com"), opened)
    }

    @Test
    fun htmlTextTakesANewColor() {
        // Kept in Compose state so that assigning a new colour recomposes HtmlText.
        var color by mutableStateOf(Color.Red)
        lateinit var root: View
        composeRule.setContent {
            // LocalView is the Compose host view, and its descendants include the TextView that
            // HtmlText embeds.
            root = LocalView.current
            HtmlText("<b>Hello</b>", color = color, style = TextStyle(fontSize = 16.sp, lineHeight = 24.sp))
        }

        // The colour is changed on the idle UI thread; waitForIdle then lets recomposition finish
        // before the view is read.
        composeRule.runOnIdle { color = Color.Blue }
        composeRule.waitForIdle()

        // single() fails if recomposition left more than one TextView in the tree.
        val text = root.allViews.filterIsInstance<TextView>().single()
        // The bold tags are markup, so only the word itself remains as text.
        assertEquals("Hello", text.text.toString())
        assertEquals(Color.Blue.toArgb(), text.currentTextColor)
    }
}

package com.urbanairship.iceberg.compose.components

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

        assertEquals(listOf("https://www.airship.com/docs", "mailto:team@example.com"), links.map { it.url })
        assertEquals("https://www.airship.com/docs", text.substring(links[0].start, links[0].end))
        assertEquals("team@example.com", text.substring(links[1].start, links[1].end))
    }

    @Test
    fun highlightedLinksOpenWhenTapped() {
        val opened = mutableListOf<String>()
        val uriHandler = object : UriHandler {
            override fun openUri(uri: String) {
                opened += uri
            }
        }
        composeRule.setContent {
            CompositionLocalProvider(LocalUriHandler provides uriHandler) {
                "https://www.airship.com".highlightedText()
            }
        }

        composeRule.onNodeWithText("https://www.airship.com").performClick()

        assertEquals(listOf("https://www.airship.com"), opened)
    }
}

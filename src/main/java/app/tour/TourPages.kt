/*
 * Holds the fixed list of tour pages, built on first use and shared by every caller. TourState
 * indexes this list by pager page, so the list order is the page order and its size bounds the
 * page indices.
 */
package app.tour

import androidx.compose.ui.graphics.Color
import app.di.Strings
import app.theme.DarkSurface
import app.theme.LoginBackground
import app.theme.Secondary
import text.TextResource

sealed class TourItem {
    /**
     * One page of the tour: its title and body text, drawn on [backgroundColor].
     */
    data class TourPageContent(
        val title: TextResource,
        val body: TextResource,
        val backgroundColor: Color,
    ) : TourItem()
}

object TourPages {
    /**
     * by lazy builds the list once, on the first pages() call, and every later call returns that
     * same list.
     */
    private val pages: List<TourItem.TourPageContent> by lazy {
        listOf(
            TourItem.TourPageContent(TextResource(Strings.tourPage1Title), TextResource(Strings.tourPage1Body), LoginBackground),
            TourItem.TourPageContent(TextResource(Strings.tourPage2Title), TextResource(Strings.tourPage2Body), Secondary),
            TourItem.TourPageContent(TextResource(Strings.tourPage3Title), TextResource(Strings.tourPage3Body), DarkSurface),
            TourItem.TourPageContent(TextResource(Strings.tourPage4Title), TextResource(Strings.tourPage4Body), LoginBackground),
        )
    }

    /**
     * The tour's pages, in the order they are shown.
     */
    fun pages(): List<TourItem.TourPageContent> = pages
}

package app.tour

import androidx.compose.runtime.Stable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlin.math.sign

/**
 * Where the tour stands, read from its [pagerState].
 */
@OptIn(ExperimentalPagerApi::class)
@Stable
class TourState(val pagerState: PagerState) {
    fun pages(): List<TourItem.TourPageContent> = TourPages.pages()

    fun currentPage(): Int = pagerState.currentPage

    fun isLastPage(): Boolean = currentPage() >= pages().lastIndex

    /**
     * The button waits while the pager is moving between pages.
     */
    fun isButtonEnabled(): Boolean = !pagerState.isScrollInProgress

    /**
     * How far the pager is scrolled from the current page, as a fraction of a page; negative
     * towards the previous page.
     */
    fun pageOffset(): Float = pagerState.currentPageOffset

    fun fromPage(): TourItem.TourPageContent = pages()[currentPage()]

    /**
     * The page the pager is scrolling towards, or the current page when it is at rest.
     */
    fun toPage(): TourItem.TourPageContent =
        pages()[(currentPage() + pageOffset().sign.toInt()).coerceIn(0, pages().lastIndex)]
}

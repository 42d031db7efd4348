/*
 * Builds an onboarding tour from three parts: a horizontal pager of tour pages, a page indicator,
 * and a forward button, all on a background whose color animates as the pager scrolls. TourScreen
 * gets a TourState from rememberTourState, which wraps a PagerState. The pager and the indicator
 * both use that PagerState, so swipes and button taps move one shared position.
 * backgroundColorTransition derives the surface color from the same TourState. Each tap either
 * animates one page forward or, on the last page, calls onFinished.
 */
package app.tour

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.di.Strings
import app.theme.IndicatorActiveColor
import app.theme.IndicatorInactiveColor
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.urbanairship.iceberg.AnalyticsEvents
import kotlin.math.abs
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun TourScreen(
    onFinished: () -> Unit = {},
) {
    // A scope tied to this composition is needed because animateScrollToPage is a suspend function
    // and the button's onClick is not a coroutine.
    val coroutineScope = rememberCoroutineScope()
    val tourState = rememberTourState()
    val backgroundColor = backgroundColorTransition(tourState)
    // With the key Unit, the effect runs once each time the screen enters composition, so page
    // scrolls and recompositions do not report the onboarding view again.
    LaunchedEffect(key1 = Unit) {
        AnalyticsEvents.trackEvent(
            AnalyticsEvents.AnalyticsEvent.ViewOnboarding()
        )
    }
    // Content color comes from the theme background, not the animated color, so it stays fixed
    // while the background changes.
    Surface(
        color = backgroundColor,
        contentColor = contentColorFor(
            backgroundColor = MaterialTheme.colorScheme.background,
        ),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Each index from 0 until pageCount is used to read tourState.pages(), so that list
            // must have at least as many entries as TourPages.pages().
            val pageCount = TourPages.pages().size
            HorizontalPager(
                count = pageCount,
                modifier = Modifier
                    .weight(1f)
                    .semantics {
                        // This tells accessibility services how many pages the pager holds,
                        // counted as columns.
                        collectionInfo = CollectionInfo(
                            rowCount = 0,
                            columnCount = TourPages.pages().size,
                        )
                    },
                state = tourState.pagerState,
                verticalAlignment = Alignment.Top,
            ) { index ->
                val pageCountLabel = stringResource(
                    Strings.pageCount,
                    index + 1,
                    TourPages.pages().size,
                )
                // Merging descendants makes each page a single accessibility node announced with
                // the page-count label; for example, index 0 of 5 pages passes 1 and 5 to
                // Strings.pageCount.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .semantics(mergeDescendants = true) {
                            contentDescription = pageCountLabel
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // The page's content comes from tourState.pages() at the pager's index.
                    TourPage(
                        modifier = Modifier
                            .sizeIn(minHeight = 160.dp)
                            .padding(
                                bottom = 64.dp,
                            ),
                        page = tourState.pages()[index],
                    )
                }
            }
            // Because it reads the shared pagerState, the indicator follows both swipes and
            // button-driven scrolls.
            HorizontalPagerIndicator(
                pagerState = tourState.pagerState,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        bottom = 32.dp,
                    ),
                activeColor = IndicatorActiveColor,
                inactiveColor = IndicatorInactiveColor,
            )
            // The button label is Strings.next on every page except the last, where it is
            // Strings.finish.
            val buttonText = stringResource(
                id = if (!tourState.isLastPage()) Strings.next else Strings.finish,
            )
            val enabled = tourState.isButtonEnabled()
            TourButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        bottom = 64.dp,
                    )
                    .navigationBarsPadding()
                    .imePadding()
                    .semantics {
                        // The visible text slot is empty, so this gives accessibility services the
                        // next or finish label as the button's click label.
                        onClick(label = buttonText, action = null)
                    },
                text = {},
                icon = {
                    Icon(
                        imageVector = Icons.Default.ArrowForward,
                        contentDescription = if (!tourState.isButtonEnabled()) {
                            // A description is set only while the button is disabled; when it is
                            // enabled the icon has none, and the button's click label is what gets
                            // announced.
                            stringResource(Strings.nextIcon)
                        } else {
                            null
                        },
                    )
                },
                enabled = enabled,
                onClick = {
                    if (!tourState.isLastPage()) {
                        coroutineScope.launch {
                            // This branch runs only when the current page is not the last, so
                            // currentPage() + 1 stays within the page range.
                            tourState.pagerState.animateScrollToPage(page = tourState.currentPage() + 1)
                        }
                    } else {
                        // Runs on a tap on the last page; the default onFinished does nothing.
                        onFinished()
                    }
                },
            )
        }
    }
}

@Composable
fun backgroundColorTransition(tourState: TourState): Color {
    // The transition's target is the TourState itself, and the color lambda below reads its
    // pageOffset, fromPage and toPage.
    val transition = updateTransition(targetState = tourState, label = "pager transition")
    val backgroundColor by transition.animateColor(
        label = "background color animation",
    ) { state: TourState ->
        // Blend between the two pages' colors by how far the pager has been scrolled.
        val fraction = abs(state.pageOffset()).coerceIn(0f, 1f)
        // For example, a pageOffset of -0.25 gives a fraction of 0.25, so the color is a quarter
        // of the way from fromPage's color to toPage's; offsets past 1 are clamped to 1.
        if (fraction != 0f && state.fromPage().backgroundColor != state.toPage().backgroundColor) {
            lerp(state.fromPage().backgroundColor, state.toPage().backgroundColor, fraction)
        } else {
            // With no scroll offset, or when both pages share a color, the fromPage color is used
            // directly.
            state.fromPage().backgroundColor
        }
    }
    return backgroundColor
}

@Composable
@OptIn(ExperimentalPagerApi::class)
fun rememberTourState(pagerState: PagerState = rememberPagerState()): TourState {
    // Keyed on pagerState, so a new TourState is built only when a different PagerState is passed
    // in; the default rememberPagerState keeps its state across recompositions.
    return remember(pagerState) {
        TourState(pagerState)
    }
}

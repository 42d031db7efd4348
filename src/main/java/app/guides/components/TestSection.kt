/*
 * Renders a lesson's test section, choosing a layout from its type. The choices are a padded
 * column or a horizontal lazy row of image cards, a column of compact cards, or a black 16:9 box
 * for video. Each card takes header text, regular text and image source from one item, with nulls
 * turned into empty strings. Every card except the last gets 16dp of spacing after it.
 */
package app.guides.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.Lesson
import app.content.Lesson.Content.TestSection.Item
import app.content.Lesson.Content.TestSection.TestSectionType
import androidx.compose.ui.graphics.Color

@Composable
@Suppress("FunctionName")
fun TestSection(modifier: Modifier = Modifier, testSection: Lesson.Content.TestSection) {
    // Any type other than the three matched falls to the else branch and emits nothing.
    when (testSection.type) {
        TestSectionType.LIST -> TestSectionList(modifier, testSection.orientation, testSection.items)
        TestSectionType.LIST_2 -> TestSectionList2(modifier, testSection.items)
        TestSectionType.VIDEO -> TestSectionVideo(modifier, testSection.orientation, testSection.items)
        else -> {}
    }
}

@Composable
@Suppress("FunctionName")
private fun TestSectionList(modifier: Modifier = Modifier, orientation: String, items: List<Item>) {
    // Only the exact string "vertical" selects the column. Any other value, including an empty
    // string, selects the horizontal row, and the same orientation string is passed on to each
    // card.
    if (orientation == "vertical") {
        Column(modifier = modifier.padding(horizontal = 16.dp)) {
            items.forEachIndexed { index, item ->
                // The last card gets no bottom spacing
                LessonImageCard(
                    Modifier.padding(bottom = if (index == items.size - 1) 0.dp else 16.dp),
                    item.headerText
                        .orEmpty(),
                    item.regularText
                        .orEmpty(),
                    item.imageSource
                        .orEmpty(),
                    orientation
                )
            }
        }
    } else {
        // contentPadding adds 16dp at both ends of the scrolled content, so the first and last
        // cards are inset while the row itself spans the full modifier width.
        LazyRow(modifier = modifier, contentPadding = PaddingValues(horizontal = 16.dp)) {
            // Cards are built by index so the last-item check can compare against items.size; an
            // empty list emits no cards.
            items(items.size) { index ->
                val isLast = index == items.size - 1
                val item = items[index]
                // The last card gets no trailing spacing
                LessonImageCard(
                    Modifier.padding(end = if (isLast) 0.dp else 16.dp),
                    item.headerText
                        .orEmpty(),
                    item.regularText
                        .orEmpty(),
                    item.imageSource
                        .orEmpty(),
                    orientation
                )
            }
        }
    }
}

@Composable
@Suppress("FunctionName")
private fun TestSectionList2(modifier: Modifier = Modifier, items: List<Item>) {
    // Uses the same 16dp bottom spacing as the vertical list, but with compact cards and no
    // orientation argument.
    Column(modifier = modifier.padding(horizontal = 16.dp)) {
        items.forEachIndexed { index, item ->
            CompactLessonImageCard(
                Modifier.padding(bottom = if (index == items.size - 1) 0.dp else 16.dp),
                item.headerText
                    .orEmpty(),
                item.regularText
                    .orEmpty(),
                item.imageSource
                    .orEmpty()
            )
        }
    }
}

/**
 * The box fills the available width and sets its height to width divided by 1.7777778, so a 360dp
 * wide box is about 202.5dp tall.
 */
@Composable
@Suppress("FunctionName")
private fun TestSectionVideo(modifier: Modifier = Modifier, orientation: String, items: List<Item>) {
    // 16:9 placeholder area
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.7777778f)
            .background(Color.Black)
    )
}

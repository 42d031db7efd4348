/*
 * Composes one topic purely from its arguments and keeps no state of its own. Completion is asked
 * of isLessonComplete for each lesson id on every composition, and a click on a lesson card is
 * forwarded to onEvent with that lesson.
 */
package app.guides.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.Lesson
import app.content.Topic

/**
 * A topic of the guide: its overview card, then its lessons along a dashed line, each marked
 * when it is complete.
 */
@Composable
fun TrackItemContent(
    modifier: Modifier = Modifier,
    item: Topic,
    isLessonComplete: (String) -> Boolean,
    onEvent: (Lesson) -> Unit = {},
) {
    Column(modifier = modifier.padding(top = 16.dp)) {
        OverviewCard(modifier = Modifier.fillMaxWidth(), topic = item)
        Box(modifier = Modifier.fillMaxWidth()) {
            // matchParentSize measures the background at the box's size after the lessons column
            // is measured, so the background grows with the number of lessons and never makes the
            // box larger.
            LessonsBackground(modifier = Modifier.matchParentSize())
            Column(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
                item.lessons.forEach { lesson ->
                    LessonCard(
                        lesson = lesson,
                        selected = isLessonComplete(lesson.id),
                        onClick = { onEvent(lesson) },
                    )
                }
            }
        }
    }
}

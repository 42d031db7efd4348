/*
 * Renders the details of a playground lesson as one padded vertical column: a two-cell row with
 * the start date, an objective section, a second two-cell row with duration and importance,
 * optional HTML instructions and an optional action button. MissionDetails reads the lesson fields
 * and the start-date flow, then hands plain strings to the private Section and DividedSection
 * helpers. Those helpers draw their border lines with drawBehind in the theme's outline color, so
 * the lines sit beneath the text. The only outward effect is the button, which passes its action
 * back through onAction.
 */
package app.guides.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import actions.LessonAction
import app.content.Lesson
import app.di.Strings
import text.TextResource
import text.textResource
import app.theme.captionStyle
import app.theme.titleStyle
import app.time.formatted
import app.time.toLocal
import com.urbanairship.iceberg.compose.components.GradientButton
import com.urbanairship.iceberg.compose.components.HtmlText
import com.urbanairship.iceberg.compose.components.highlightedText
import kotlinx.coroutines.flow.Flow
import kotlin.time.Instant

@Composable
internal fun MissionDetails(
    modifier: Modifier = Modifier,
    details: Lesson.Content.Playground,
    action: LessonAction?,
    startDateFlow: Flow<Instant?>,
    onAction: (LessonAction) -> Unit
) {
    Column(modifier = modifier.fillMaxWidth().padding(16.dp)) {
        // collectAsState starts from null, so the date cell shows an empty string until the flow
        // emits a non-null Instant. A later null emission blanks it again. Each non-null value is
        // converted to local time and then formatted.
        val startDate = startDateFlow.collectAsState(initial = null).value?.toLocal()?.formatted() ?: ""
        DividedSection(
            modifier = Modifier.padding(bottom = 16.dp),
            firstLabel = stringResource(Strings.DATE),
            firstValue = startDate,
            secondLabel = stringResource(Strings.FRIENDS_INVITED),
            secondValue = details.id
        )
        Section(
            modifier = Modifier.padding(bottom = 32.dp),
            title = stringResource(Strings.MISSION_OBJECTIVE),
            text = details.objective.orEmpty()
        )
        // A null duration falls back to TextResource.EMPTY instead of skipping the cell, so the
        // row layout stays the same.
        DividedSection(
            modifier = Modifier.padding(bottom = 16.dp),
            firstLabel = stringResource(Strings.DURATION),
            firstValue = textResource(details.duration?.toTimeRange() ?: TextResource.EMPTY),
            secondLabel = stringResource(Strings.MISSION_IMPORTANCE),
            secondValue = details.importance.orEmpty()
        )
        // The section appears only when instructions is non-null. The items are joined with <br/>
        // and rendered as HTML, so each item gets its own line. An empty list still shows the
        // titled section, with an empty body.
        details.instructions?.let { instructions ->
            Section(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(Strings.INSTRUCTIONS),
                text = instructions.joinToString(separator = "<br/>"),
                isHtml = true
            )
        }

        // The spacer and the button are added only together and only when an action exists. A
        // click hands that same action back to onAction.
        if (action != null) {
            Spacer(modifier = Modifier.height(24.dp))
            GradientButton(
                onClick = { onAction(action) },
                modifier = Modifier.fillMaxWidth().heightIn(max = 48.dp)
            ) {
                Text(action.title)
            }
        }
    }
}

@Composable
private fun Section(
    modifier: Modifier = Modifier,
    title: String,
    text: String,
    isHtml: Boolean = false,
    isLink: Boolean = false
) {
    // The outline color is read once and used for the underline and for the HTML and highlighted
    // body text. Plain body text keeps the style's own color.
    val color = MaterialTheme.colorScheme.outline
    Column(modifier = modifier.fillMaxWidth().heightIn(min = 48.dp)) {
        Text(
            title.uppercase(),
            // Underline the title along its bottom edge
            modifier = Modifier.fillMaxWidth().drawBehind {
                // The line runs along y = size.height, which is the title's bottom edge. The 2dp
                // stroke is centered on that edge, so about half of its width falls below the
                // title's bounds.
                drawLine(
                    color = color,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height),
                    strokeWidth = 2.dp.toPx()
                )
            },
            style = MaterialTheme.typography.captionStyle
        )
        Spacer(modifier = Modifier.height(16.dp))
        // isHtml is checked first, so it wins when both flags are true.
        if (isHtml) {
            HtmlText(text, color = color, style = MaterialTheme.typography.titleStyle)
        } else if (isLink) {
            text.highlightedText(color = color, style = MaterialTheme.typography.titleStyle)
        } else {
            Text(text = text, style = MaterialTheme.typography.titleStyle)
        }
    }
}

@Composable
private fun DividedSection(
    modifier: Modifier = Modifier,
    firstLabel: String,
    firstValue: String,
    secondLabel: String,
    secondValue: String
) {
    val color = MaterialTheme.colorScheme.outline
    Row(
        // Top border plus a vertical divider between the two halves
        modifier = modifier.fillMaxWidth().drawBehind {
            drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                strokeWidth = 2.dp.toPx()
            )
            // The divider sits at half the row width; for example, a 360px row puts it at x = 180.
            // Both columns have weight 1f, so this is exactly where the two halves meet.
            drawLine(
                color = color,
                start = Offset(size.width / 2, 0f),
                end = Offset(size.width / 2, size.height),
                strokeWidth = 2.dp.toPx()
            )
        }
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(firstLabel.uppercase(), style = MaterialTheme.typography.captionStyle)
            Spacer(modifier = Modifier.height(8.dp))
            Text(firstValue, style = MaterialTheme.typography.titleStyle)
        }
        // The 8dp start padding is applied inside the weighted column, so the column still begins
        // at the divider while its text is kept clear of the line.
        Column(modifier = Modifier.weight(1f).padding(start = 8.dp)) {
            Text(secondLabel.uppercase(), style = MaterialTheme.typography.captionStyle)
            Spacer(modifier = Modifier.height(8.dp))
            Text(secondValue, style = MaterialTheme.typography.titleStyle)
        }
    }
}

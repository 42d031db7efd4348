/*
 * Renders a detail panel for a playground lesson as a vertical stack of labeled rows, where each
 * missing text field is shown as an empty string. ExperimentDetails decides which rows appear and
 * in what order; DividedSection shows two label/value pairs side by side, and Section shows one
 * titled block with an optional plain, HTML or Markdown body. Both helpers take the theme's
 * outline color for their drawn lines and upper-case their labels with Locale.ROOT, so the casing
 * does not change with the device language.
 */
package app.guides.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.content.Lesson
import app.theme.captionStyle
import app.theme.titleStyle
import text.TextResource
import text.textResource
import com.urbanairship.iceberg.compose.components.HtmlText
import com.urbanairship.iceberg.compose.components.MarkdownText
import com.urbanairship.iceberg.guides.components.ExperimentConfiguration
import java.util.Locale

@Composable
fun ExperimentDetails(
    modifier: Modifier = Modifier,
    playground: Lesson.Content.Playground,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        DividedSection(
            modifier = Modifier.padding(bottom = 16.dp),
            firstLabel = stringResource(R.string.method_type),
            firstValue = playground.experimentType.orEmpty(),
            secondLabel = stringResource(R.string.hypothesis),
            secondValue = playground.hypothesis.orEmpty()
        )

        Section(
            modifier = Modifier.padding(bottom = 32.dp),
            title = stringResource(R.string.objective),
            content = playground.objective.orEmpty()
        )
        // Goal definition and importance are exclusive. When rawAction is present its title is
        // shown and importance is ignored even if set; when both are null, neither section
        // appears.
        if (playground.rawAction != null) {
            Section(
                modifier = Modifier.padding(bottom = 32.dp),
                title = stringResource(R.string.goal_definition),
                content = playground.rawAction.title
            )
        } else if (playground.importance != null) {
            Section(
                modifier = Modifier.padding(bottom = 32.dp),
                title = stringResource(R.string.importance),
                content = playground.importance
            )
        }

        // The analytics event reuses rawAction's action, so it shows empty whenever rawAction is
        // null. A null duration falls back to TextResource.EMPTY before textResource turns it into
        // a string.
        DividedSection(
            modifier = Modifier.padding(bottom = 16.dp),
            firstLabel = stringResource(R.string.analytics_event),
            firstValue = playground.rawAction?.action.orEmpty(),
            secondLabel = stringResource(R.string.duration),
            secondValue = textResource(playground.duration?.toTimeRange() ?: TextResource.EMPTY)
        )

        // The experiment configuration lists the variants of the playground's experiment
        playground.experimentName?.let { experimentName ->

            Section(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.experiment_config),
                content = null,
                isMarkdown = true
            )

            // The Section just above passes null content, so it draws only its underlined title
            // and its isMarkdown flag has no effect. ExperimentConfiguration, given the non-null
            // name from let, supplies the body.
            ExperimentConfiguration(
                experimentName = experimentName,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
private fun DividedSection(
    modifier: Modifier = Modifier,
    firstLabel: String,
    firstValue: String,
    secondLabel: String,
    secondValue: String,
) {
    // The color is read here because MaterialTheme is only readable in composable scope, and the
    // drawBehind lambda runs in a draw scope instead.
    val lineColor = MaterialTheme.colorScheme.outline

    // Top border across the row plus a vertical divider in the middle
    Row(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                // Drawn at y = 0, so the border sits on the row's top edge. The 2dp stroke is
                // centred on that edge, so half of it falls above the row's bounds.
                drawLine(
                    color = lineColor,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    strokeWidth = 2.dp.toPx()
                )
                // center.x lines up with the gap between the two equal-weight columns. For
                // example, in a 360px row each column is 180px wide and the divider is drawn at x
                // = 180.
                drawLine(
                    color = lineColor,
                    start = Offset(center.x, 0f),
                    end = Offset(center.x, size.height),
                    strokeWidth = 2.dp.toPx()
                )
            }
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = firstLabel.uppercase(Locale.ROOT),
                style = MaterialTheme.typography.captionStyle
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = firstValue,
                style = MaterialTheme.typography.titleStyle
            )
        }

        // The 8dp start padding keeps the second label and value clear of the vertical divider
        // drawn at the column boundary.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp)
        ) {
            Text(
                text = secondLabel.uppercase(Locale.ROOT),
                style = MaterialTheme.typography.captionStyle
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = secondValue,
                style = MaterialTheme.typography.titleStyle
            )
        }
    }
}

@Composable
private fun Section(
    modifier: Modifier = Modifier,
    title: String,
    content: String?,
    isHtml: Boolean = false,
    isMarkdown: Boolean = false
) {
    // Besides the underline, this color is used as the HTML text color and the Markdown link
    // color.
    val lineColor = MaterialTheme.colorScheme.outline

    // The minimum height keeps a header-only section, one with null content, at least 48dp tall.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
    ) {
        Text(
            text = title.uppercase(Locale.ROOT),
            style = MaterialTheme.typography.captionStyle,
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    // Underline at the bottom of the title
                    drawLine(
                        color = lineColor,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        strokeWidth = 2.dp.toPx()
                    )
                }
        )

        // The spacer is added only when there is a body, so a title-only section has no gap below
        // its underline.
        if (content != null) {
            Spacer(Modifier.height(16.dp))
            // isHtml is checked first, so if both flags are true the content is rendered as HTML.
            if (isHtml) {
                HtmlText(
                    html = content,
                    color = lineColor,
                    style = MaterialTheme.typography.titleStyle
                )
            } else if (isMarkdown) {
                MarkdownText(
                    text = content,
                    linkColor = lineColor,
                    style = MaterialTheme.typography.titleStyle
                )
            } else {
                Text(
                    text = content,
                    style = MaterialTheme.typography.titleStyle
                )
            }
        }
    }
}

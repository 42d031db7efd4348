/*
 * Shows one topic as an elevated card: its title, its subtitle, then a row with an icon for the
 * topic's type and a summary derived from its duration. The type picks both the drawable and its
 * spoken description. The summary is handed on as a TextResource to a separate text composable.
 */
package app.guides.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.R
import app.content.Topic
import app.theme.iconTint
import text.TextResource

@Composable
public fun OverviewCard(
    modifier: Modifier = Modifier,
    topic: Topic,
) {
    // The card's content is a column, so the spacers and texts stack top to bottom. The 16dp
    // horizontal padding insets the card itself, and each text adds its own 16dp inset inside it.
    ElevatedCard(
        modifier = modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.medium,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = topic.title,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = topic.subtitle,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.labelMedium,
        )
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Pairs a drawable id with its matching content description. Because this when is an
            // expression over Topic.Type, it must cover every type, so a new type needs a new
            // branch here.
            val icon = when (topic.type) {
                Topic.Type.TEXT -> R.drawable.ic_text to stringResource(R.string.description_text)
                Topic.Type.VIDEO -> R.drawable.ic_video to stringResource(R.string.description_video)
            }

            Icon(
                imageVector = ImageVector.vectorResource(icon.first),
                contentDescription = icon.second,
                modifier = Modifier.size(20.dp),
                tint = iconTint,
            )
            Spacer(modifier = Modifier.width(16.dp))
            TopicSummary(summary = topic.duration.toTimeRange())
        }
    }
}

/**
 * The topic's summary next to its type icon, such as its total time range.
 */
@Composable
private fun TopicSummary(summary: TextResource) {
    // Fully qualified because material3 Text is also imported. This Text takes a TextResource
    // rather than a String.
    text.Text(
        text = summary,
        style = MaterialTheme.typography.labelMedium,
    )
}

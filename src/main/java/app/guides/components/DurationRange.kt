/*
 * Shows a duration as one vertically centered row: an icon, then the text from
 * duration.toTimeRange(), both in the primary color.
 */
package app.guides.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.content.Duration
import app.di.Drawables
import app.theme.AppColors
import text.Text

@Composable
fun DurationRange(modifier: Modifier = Modifier, duration: Duration) {
    // The caller's modifier styles only this row; the icon and spacer keep their own fixed sizes.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription makes screen readers skip this icon and read only the text
        // beside it.
        Icon(
            imageVector = ImageVector.vectorResource(Drawables.durationIcon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppColors.primary(),
        )
        // Fixed 4dp gap between icon and text.
        Spacer(modifier = Modifier.width(4.dp))
        // Copies bodyMedium and changes only its color, so the text matches the icon tint.
        Text(
            text = duration.toTimeRange(),
            style = MaterialTheme.typography.bodyMedium.copy(color = AppColors.primary()),
        )
    }
}

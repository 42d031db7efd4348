/*
 * Shows a title in the display font, a 16dp gap, then a subtitle. Both strings come from
 * resources, and they are stacked left-aligned on a Surface filled with the theme background.
 */
package app.guides.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.di.Strings
import app.theme.displayFontFamily

@Composable
internal fun WelcomeHeader(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied to the inner Column rather than the Surface, so any outside
    // padding falls inside the background fill.
    Surface(
        color = MaterialTheme.colorScheme.background,
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(Strings.welcomeTitle),
                fontFamily = displayFontFamily,
                style = MaterialTheme.typography.headlineLarge,
            )

            Spacer(Modifier.height(16.dp))

            Text(
                text = stringResource(Strings.welcomeSubtitle),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

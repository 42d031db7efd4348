/*
 * Shows a heading and a horizontally scrolling row of pill-shaped text chips on a shadowed
 * surface, where one chip can be marked as selected. TrackPicker marks a chip as selected when its
 * string equals `selected`. Tapping a chip reports that chip's string through `onSelected`.
 * Neither function keeps selection state, so the highlight only moves when the caller passes back
 * a new `selected` value.
 */
package app.guides.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.bulletColor
import app.theme.buttonGradient

/**
 * Draws one chip from the caller's `selected` flag, with a gradient fill and white text when
 * selected, or the surface colour with a 1dp bullet-coloured outline when not.
 */
@Composable
fun TrackChip(
    modifier: Modifier = Modifier,
    track: String,
    selected: Boolean,
    onSelected: (String) -> Unit
) {
    // Cross-fades the chip's look when its selection state changes
    Crossfade(targetState = selected) { isSelected ->
        val colors = MaterialTheme.colorScheme
        val shape = CircleShape

        // Unselected text takes the content colour for `colors.surface` because that is the fill
        // the unselected branch below paints.
        val textColor = if (isSelected) Color.White else contentColorFor(colors.surface)

        val chipStyle = MaterialTheme.typography.labelLarge.copy(
            color = textColor
        )

        val chipShapeModifier = if (isSelected) {
            Modifier.background(
                brush = colors.buttonGradient()
            )
        } else {
            Modifier
                .background(colors.surface)
                .border(1.dp, colors.bulletColor(), shape)
        }

        // Order matters: `clip` comes before the background and border so they take the circle
        // shape, and before `clickable` so the ripple is clipped too. `padding` comes last, so the
        // 16dp/8dp spacing lies inside the coloured, tappable area.
        Text(
            text = track,
            style = chipStyle,
            modifier = modifier
                .sizeIn(minHeight = 32.dp)
                .clip(shape)
                .then(chipShapeModifier)
                .clickable { onSelected(track) }
                .padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }
}

/**
 * If `selected` matches no entry, no chip is highlighted. If it matches duplicate strings, every
 * copy is highlighted. An empty list shows only the heading.
 */
@Composable
fun TrackPicker(
    modifier: Modifier = Modifier,
    tracks: List<String>,
    selected: String,
    onSelected: (String) -> Unit
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = 0.dp,
        shadowElevation = 4.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 16dp side padding matches the row's content padding, so the heading lines up
            // with the first chip.
            Text(
                text = stringResource(R.string.track_picker_title).uppercase(),
                style = MaterialTheme.typography.labelLarge,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp)
            )

            LazyRow(
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // No key is given, so chips are tracked by their position in `tracks`.
                items(tracks) { track ->
                    TrackChip(
                        track = track,
                        selected = track == selected,
                        onSelected = { onSelected(track) }
                    )
                }
            }
        }
    }
}

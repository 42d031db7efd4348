/*
 * Draws a circular floating action button whose label slides in beside its icon while `large` is
 * true and out again when it turns false. The shared easings feed the module-level enter and exit
 * transitions, which `TourButton` hands to `AnimatedVisibility` around the label. The button's
 * minimum width and inner padding switch on the same flag, so the whole button widens and narrows
 * together with the label.
 */
package app.tour

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private val emphasizedEasing = CubicBezierEasing(0.2f, 0f, 0f, 1f)
/**
 * All control points lie on the diagonal, so the curve is a straight line and progress tracks
 * elapsed time.
 */
private val linearEasing = CubicBezierEasing(0f, 0f, 1f, 1f)

// Waits for the exit fade before appearing.
internal val enterTransition = fadeIn(
    tween(
        durationMillis = 200,
        easing = linearEasing,
        delayMillis = 100,
    ),
    0f
).plus(
    expandHorizontally(
        animationSpec = tween(
            durationMillis = 300,
            easing = emphasizedEasing,
            delayMillis = 0,
        ),
        expandFrom = Alignment.Start
    )
)

/**
 * Timeline when the label hides: it fades out over 0–100 ms and shrinks over 0–200 ms. When it
 * returns, it widens over 0–300 ms but fades in only over 100–300 ms, so there is space before the
 * text shows.
 */
internal val exitTransition = fadeOut(
    tween(
        durationMillis = 100,
        easing = linearEasing,
        delayMillis = 0,
    ),
    0f
).plus(
    shrinkHorizontally(
        animationSpec = tween(
            durationMillis = 200,
            easing = emphasizedEasing,
            delayMillis = 0,
        ),
        shrinkTowards = Alignment.Start
    )
)

@Composable
fun TourButton(
    modifier: Modifier = Modifier,
    text: @Composable () -> Unit,
    icon: @Composable () -> Unit,
    large: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // `enabled` only gates the callback. The button still receives taps and keeps the same colors
    // when it is false.
    FloatingActionButton(
        onClick = { if (enabled) onClick() },
        modifier = modifier
            .sizeIn(minWidth = if (large) 80.dp else 56.dp),
        shape = CircleShape,
        containerColor = MaterialTheme.colorScheme.secondary,
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer
    ) {
        // The 20 dp start and 12 dp end padding apply only in large mode. In compact mode there is
        // no padding and the 56 dp minimum sizes the button around the icon.
        Row(modifier = Modifier
            .padding(start = if (large) 20.dp else 0.dp, end = if (large) 12.dp else 0.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // Both transitions grow from and shrink toward the start edge, which keeps the icon at
            // the end of the row while the label animates.
            AnimatedVisibility(
                visible = large,
                exit = exitTransition,
                enter = enterTransition,
            ) {
                // The spacer sits inside the animated row, so the 12 dp gap appears and collapses
                // together with the text.
                Row {
                    text()
                    Spacer(modifier = Modifier.width(12.dp))
                }
            }
            // The icon lies outside the animation, so it is shown in both modes.
            icon()
        }
    }
}

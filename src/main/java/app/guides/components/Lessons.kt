/*
 * Draws the parts of a lesson list. Each lesson card pairs a round selection dot with a clickable
 * elevated card that shows the lesson's image, its title and an optional subtitle. A separate
 * background canvas paints a dashed vertical line down its full height. LessonCard turns the
 * thumbnail into an ImageSource, and LessonImage then picks a bundled drawable or a remote loader
 * by the kind of source. Selection and clicks come only from the caller, and nothing here stores
 * them.
 */
package app.guides.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp
import app.content.ImageSource
import app.content.Lesson
import app.theme.bulletColor
import app.theme.dashColor
import app.image.ImageComponent
import app.image.RemoteImage

/**
 * The caller's modifier goes on the card, not on the outer row, so the 16dp bottom gap and the
 * indicator are fixed whatever the caller passes.
 */
@Composable
public fun LessonCard(
    modifier: Modifier = Modifier,
    lesson: Lesson,
    selected: Boolean = false,
    onClick: () -> Unit = { },
) {
    Row(
        modifier = Modifier.padding(bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LessonIndicator(selected = selected)

        // Only the card is clickable, so tapping the indicator does nothing. fillMaxWidth takes
        // the width left after the 24dp indicator and 8dp padding.
        ElevatedCard(
            modifier = modifier
                .padding(start = 8.dp)
                .fillMaxWidth()
                .clickable { onClick() },
            shape = MaterialTheme.shapes.medium,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(8.dp),
            ) {
                // The row's free width is split 0.75 to 1, so the image may take up to about 43%
                // (0.75 / 1.75), or less because fill is false. Its height is width / 1.469, so a
                // 147dp width gives about 100dp.
                LessonImage(
                    Modifier
                        .aspectRatio(1.469f)
                        .weight(0.75f, fill = false)
                        .clip(MaterialTheme.shapes.large),
                    ImageSource.from(lesson.thumbnail),
                )
                Column(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1f, fill = true),
                ) {
                    Text(
                        text = lesson.title,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The subtitle is copied into a local so the null check smart-casts it to
                    // non-null. With no subtitle, neither the 4dp spacer nor the second text is
                    // emitted.
                    val subtitle = lesson.subtitle
                    if (subtitle != null) {
                        Spacer(
                            modifier = Modifier.height(4.dp),
                        )
                        Text(
                            text = subtitle,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun LessonIndicator(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    // The colors are read here because MaterialTheme is only reachable during composition, not
    // inside onDraw.
    val selectedColor = MaterialTheme.colorScheme.bulletColor()
    val unselectedColor = MaterialTheme.colorScheme.surface

    // The clipped circular shadow makes the 24dp canvas show as a round dot. Only its fill color
    // depends on selected.
    Canvas(
        modifier = modifier
            .size(24.dp)
            .shadow(elevation = 2.dp, shape = CircleShape, clip = true),
        onDraw = {
            if (selected) {
                drawCircle(color = selectedColor)
            } else {
                drawCircle(color = unselectedColor)
            }
        },
    )
}

@Composable
public fun LessonsBackground(
    modifier: Modifier = Modifier,
) {
    // The background modifier paints before onDraw, so the line sits on top of it. The line is
    // 28dp from the left edge, with a 2dp stroke and dashes of 6dp on and 6dp off, converted to
    // pixels for the current density.
    Canvas(
        modifier = modifier
            .fillMaxHeight()
            .background(color = MaterialTheme.colorScheme.background),
        onDraw = {
            // Dashed vertical line running behind the lesson indicators
            val lineX = 28.dp.toPx()
            drawLine(
                color = dashColor,
                start = Offset(lineX, 0f),
                end = Offset(lineX, size.height),
                strokeWidth = 2.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(
                        6.dp.toPx(),
                        6.dp.toPx(),
                    ),
                ),
            )
        },
    )
}

/**
 * A lesson's image: a bundled drawable, or an image loaded from its URL.
 */
@Composable
internal fun LessonImage(modifier: Modifier = Modifier, source: ImageSource) {
    // A resource source also uses its own drawable id as the placeholder. A URL source gets no
    // placeholder here.
    when (source) {
        is ImageSource.Resource -> ImageComponent(imageResId = source.id, modifier = modifier, placeholder = source.id)
        is ImageSource.Url -> RemoteImage(url = source.url, modifier = modifier)
    }
}

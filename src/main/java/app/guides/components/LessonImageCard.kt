/*
 * Renders lesson content as elevated Material 3 cards that pair an image with a title and body
 * text. LessonImageCard reads the orientation string, resolves the image path to a resource id
 * through ResourceMapper, and hands that id to one of two private layouts: an overlapping vertical
 * layout or a fixed-size horizontal one. CompactLessonImageCard skips the orientation choice and
 * always asks for the vertical mapping, placing a small image beside the text in a single row.
 */
package app.guides.components

import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import app.content.ResourceMapper
import app.image.ImageComponent

@Composable
fun LessonImageCard(
    modifier: Modifier = Modifier,
    title: String,
    body: String,
    imagePath: String,
    orientation: String
) {
    // The match is exact and case-sensitive, so "Vertical", an empty string or any other value all
    // fall through to the horizontal layout.
    val isVertical = (orientation == "vertical")

    // The same flag that picks the layout is passed to the mapper, so the resolved image matches
    // the chosen layout.
    val resId = ResourceMapper.getItemId(imagePath, isVertical)

    if (isVertical) {
        VerticalImageCard(
            title = title,
            body = body,
            imageResId = resId,
            modifier = modifier
        )
    } else {
        HorizontalImageCard(
            title = title,
            body = body,
            imageResId = resId,
            modifier = modifier
        )
    }
}

@Composable
fun CompactLessonImageCard(
    modifier: Modifier = Modifier,
    title: String,
    body: String,
    imagePath: String
) {
    // The mapper is always called with true, so the compact card requests the same image variant
    // as the vertical layout.
    val resId = ResourceMapper.getItemId(imagePath, true)

    ElevatedCard(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp)
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // At a width of 104dp, the 1.19 ratio gives a height of about 87.4dp (104 / 1.19). The
            // resource id is also passed as the placeholder, so the same image stands in while
            // loading.
            ImageComponent(
                imageResId = resId,
                modifier = Modifier
                    .padding(8.dp)
                    .width(104.dp)
                    .aspectRatio(1.19f)
                    .clip(RoundedCornerShape(15.dp)),
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.Crop,
                contentDescription = null,
                placeholder = resId
            )

            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // This spacer combines with the Column's 8dp padding, so the title starts 16dp
                // below the top of the row.
                Spacer(Modifier.height(8.dp))
                Text(title, style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(8.dp))
                // The body is capped at three lines and ellipsized, which keeps the card's height
                // bounded for long text.
                Text(
                    body,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

@Composable
private fun VerticalImageCard(
    title: String,
    body: String,
    imageResId: Int,
    modifier: Modifier = Modifier
) {
    // The Box stacks its two children. The image card is held at the start edge and the text card
    // is aligned to the end.
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        // The width is 57% of the Box and the height follows from the 1.19 ratio. Together with
        // the text card's 71%, the two cards share 28% of the width (57 + 71 − 100).
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth(0.57f)
                .aspectRatio(1.19f),
            shape = RoundedCornerShape(20.dp)
        ) {
            ImageComponent(
                imageResId = imageResId,
                modifier = Modifier
                    .padding(8.dp)
                    .clip(RoundedCornerShape(15.dp)),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
                contentDescription = null,
                placeholder = imageResId
            )
        }
        // The text card sits at the end and overlaps the image card
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth(0.71f)
                .defaultMinSize(minHeight = 110.dp)
                .align(Alignment.CenterEnd),

            shape = RoundedCornerShape(20.dp),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 8.dp)
        ) {
            // The body has no line limit here, so the text card grows past its 110dp minimum
            // height to fit long text.
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                Text(title, style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(4.dp))
                Text(body, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

@Composable
private fun HorizontalImageCard(
    title: String,
    body: String,
    imageResId: Int,
    modifier: Modifier = Modifier
) {
    // The fixed 280 by 250dp size means the image and text must share a bounded height.
    ElevatedCard(
        modifier = modifier
            .size(width = 280.dp, height = 250.dp),
        shape = RoundedCornerShape(20.dp)
    ) {

        // With 8dp padding, about 264dp of width remains. At the 1.7 ratio, the image can take
        // about 155dp of height, leaving under 80dp for the text column.
        ImageComponent(
            imageResId = imageResId,
            modifier = Modifier
                .padding(8.dp)
                .aspectRatio(1.7f)
                .clip(RoundedCornerShape(15.dp)),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
            contentDescription = null,
            placeholder = imageResId
        )

        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(4.dp))
            // The two-line cap with an ellipsis keeps the body inside the space the fixed card
            // height leaves below the image.
            Text(
                body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(8.dp))
        }
    }
}

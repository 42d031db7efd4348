/*
 * Renders one ContentItem as a vertical block. It picks the composable by the item's type and, for
 * text, by its format. Each branch puts a fixed Spacer above its content, so the gap between
 * stacked items comes from the item below. The item's text field holds plain text, HTML, an image
 * URL or a video URI, depending on the branch. Types or formats not matched here produce an empty
 * Column.
 */
package app.guides.components

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.ContentItem
import app.image.RemoteImage
import app.theme.bulletColor
import com.urbanairship.iceberg.compose.components.HtmlText

/**
 * indent is the horizontal padding for the text and bullet branches only; images and video ignore
 * it and span the full width.
 */
@Composable
internal fun VisualElement(
    modifier: Modifier = Modifier,
    item: ContentItem,
    indent: Dp = 16.dp
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when (item.type) {
            ContentItem.Type.TEXT -> {
                when (item.format) {
                    ContentItem.Format.REGULAR -> {
                        // Regular and HTML paragraphs get an 8dp gap above, while headers get 32dp
                        // above and 8dp below to set them off from the body.
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = item.text,
                            modifier = Modifier.padding(horizontal = indent),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }

                    ContentItem.Format.HTML -> {
                        Spacer(Modifier.height(8.dp))
                        // HtmlText receives the raw markup in item.text, with the same padding and
                        // style as the REGULAR branch.
                        HtmlText(
                            html = item.text,
                            modifier = Modifier.padding(horizontal = indent),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }

                    ContentItem.Format.HEADER -> {
                        Spacer(Modifier.height(32.dp))
                        Text(
                            text = item.text,
                            modifier = Modifier.padding(horizontal = indent),
                            style = MaterialTheme.typography.headlineMedium,
                        )
                        Spacer(Modifier.height(8.dp))
                    }

                    else -> {}
                }
            }

            ContentItem.Type.BULLET -> {
                Spacer(Modifier.height(16.dp))

                val bullet = MaterialTheme.colorScheme.bulletColor()
                // Builds the marker, a space and the text as a single paragraph, so the marker
                // wraps with the text instead of sitting in a separate column.
                val tagged = buildAnnotatedString {
                    withStyle(
                        ParagraphStyle(
                            textIndent = TextIndent(
                                firstLine = 0.sp,
                                restLine = 16.sp
                            )
                        )
                    ) {
                        // Only the marker takes the bullet color; the space and the item text keep
                        // the style's default color.
                        withStyle(SpanStyle(color = bullet)) {
                            append("\u25CF")
                        }
                        append(" ")
                        append(item.text)
                    }
                }

                Text(
                    text = tagged,
                    modifier = Modifier.padding(start = indent + 12.dp, end = indent),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }

            ContentItem.Type.IMAGE -> {
                Spacer(Modifier.height(16.dp))
                RemoteImage(
                    url = item.text,
                    modifier = Modifier.fillMaxWidth(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit
                )
            }

            ContentItem.Type.VIDEO -> {
                val context = LocalContext.current
                val mediaSourceFactory = com.urbanairship.iceberg.compose.components.defaultMediaSourceFactory()

                // Keyed on context, so one player is kept across recompositions and a new one is
                // created only when the context changes.
                val mediaPlayer = remember(context) {
                    com.urbanairship.iceberg.compose.components.createMediaPlayer(
                        context = context,
                        mediaSourceFactory = mediaSourceFactory,
                    )
                }

                Spacer(Modifier.height(16.dp))

                // For VIDEO items, text is parsed as the media URI.
                val videoUri = Uri.parse(item.text)

                com.urbanairship.iceberg.compose.components.MediaPlayer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.7777f),
                    mediaSourceFactory = mediaSourceFactory,
                    player = mediaPlayer,
                    uri = videoUri,
                    playWhenReady = false,
                )
            }

            else -> {}
        }
    }
}

package app.imageoptions

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale

/**
 * How a loaded image is placed and described.
 */
data class ImageOptions(
    val alignment: Alignment = Alignment.Center,
    val contentScale: ContentScale = ContentScale.Crop,
    val contentDescription: String? = null,
)

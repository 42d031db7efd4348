/*
 * Both public composables wrap their arguments in ImageOptions and share one Glide path in
 * GlideImage. GlideImage builds a request, starts it inside a callbackFlow whose listener and
 * target are given the flow's producer, maps each ProducerState to a LoadState and collects that
 * as Compose state. Until a Success with a drawable arrives, the placeholder or an empty box fills
 * the modifier's space.
 */
package app.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.imageoptions.ImageOptions
import app.imagestate.ProducerState
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

/**
 * Image of a drawable resource, loaded through Glide. The placeholder shows until it is loaded
 * and when loading fails.
 */
@Composable
fun ImageComponent(
    imageResId: Int,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = null,
    placeholder: Int? = null,
) {
    GlideImage(imageResId, modifier, ImageOptions(alignment, contentScale, contentDescription), placeholder)
}

/**
 * Image of a URL, loaded through Glide. Nothing is drawn until it is loaded.
 */
@Composable
fun RemoteImage(
    url: String,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
) {
    GlideImage(url, modifier, ImageOptions(alignment, contentScale), null)
}

@Composable
private fun GlideImage(model: Any, modifier: Modifier, options: ImageOptions, placeholder: Int?) {
    // The builder and options are fetched on every recomposition. Only the request captured when a
    // model is first remembered is loaded.
    val request = GlideProvider.getDrawableRequestBuilder().apply(GlideProvider.getRequestOptions())
    // One request per model: the producer reports its states until it succeeds, fails or is
    // cleared.
    val state by remember(model) {
        callbackFlow {
            request.load(model)
                .listener(ProducerRequestListener(this, options))
                .into(ProducerTarget(this))
            // awaitClose keeps the flow open after into() returns, so the listener and target can
            // still send states. The flow ends when collection stops, such as when the model
            // changes.
            awaitClose()
        }.map(ProducerState::toLoadState)
    }.collectAsState(initial = LoadState.Empty)

    // Any state other than Success casts to null here, so loading and failure fall through to the
    // placeholder or the empty box.
    val drawable = (state as? LoadState.Success)?.drawable
    when {
        drawable != null -> Image(
            painter = rememberDrawablePainter(drawable),
            contentDescription = options.contentDescription,
            modifier = modifier,
            alignment = options.alignment,
            contentScale = options.contentScale,
        )
        placeholder != null -> Image(
            painter = painterResource(placeholder),
            contentDescription = options.contentDescription,
            modifier = modifier,
            alignment = options.alignment,
            contentScale = options.contentScale,
        )
        else -> Box(modifier)
    }
}

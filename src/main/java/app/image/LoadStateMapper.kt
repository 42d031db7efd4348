/*
 * Converts each ProducerState case one-to-one into the matching LoadState, keeping the loading
 * progress unchanged.
 */
package app.image

import android.graphics.drawable.Drawable
import app.imagestate.ProducerState

internal fun ProducerState.toLoadState(): LoadState {
    // The drawables are cast with as?, so a value that is not a Drawable becomes null instead of
    // throwing.
    return when (this) {
        is ProducerState.Empty -> LoadState.Empty
        is ProducerState.Loading -> LoadState.Loading(progress)
        is ProducerState.Success -> LoadState.Success(drawable as? Drawable)
        is ProducerState.Failure -> LoadState.Failure(errorDrawable as? Drawable)
    }
}

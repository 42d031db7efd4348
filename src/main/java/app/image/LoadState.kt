/*
 * Image load outcome: empty, loading with progress, or success or failure carrying a nullable
 * drawable.
 */
package app.image

import android.graphics.drawable.Drawable

internal sealed class LoadState {
    object Empty : LoadState()
    data class Loading(val progress: Float) : LoadState()
    data class Success(val drawable: Drawable?) : LoadState()
    data class Failure(val errorDrawable: Drawable?) : LoadState()
}

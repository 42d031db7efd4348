package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

/**
 * Object used to simplify getting Composable locals.
 */
internal object GlideProvider {

    /**
     * Returns the given local [RequestManager] in the current [CompositionLocals] or the root [RequestManager] if it is not available.
     */
    @Composable
    internal fun getRequestManager(): RequestManager = LocalRequestManager.current ?: Glide.with(LocalContext.current.applicationContext)

    /**
     * Returns the given local [com.bumptech.glide.RequestBuilder] of [Drawable] in the current [CompositionLocals].
     */
    @Composable
    internal fun getDrawableRequestBuilder() = LocalDrawableRequestBuilder.current ?: getRequestManager().asDrawable()

    /**
     * Returns the given local [RequestOptions] in the current [CompositionLocals].
     * If one is not present, a new [RequestOptions] is used.
     */
    @Composable
    internal fun getRequestOptions() = LocalRequestOptions.current ?: RequestOptions()
}

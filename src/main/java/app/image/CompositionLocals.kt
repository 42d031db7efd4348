package app.image

import android.graphics.drawable.Drawable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

/**
 *  Composition local for [RequestOptions].
 */
internal val LocalRequestOptions: ProvidableCompositionLocal<RequestOptions?> = staticCompositionLocalOf { null }

/**
 * Composition local for [RequestBuilder].
 */
internal val LocalDrawableRequestBuilder: ProvidableCompositionLocal<RequestBuilder<Drawable>?> = staticCompositionLocalOf { null }

/**
 * Composition local for [RequestManager].
 */
internal val LocalRequestManager: ProvidableCompositionLocal<RequestManager?> = staticCompositionLocalOf { null }

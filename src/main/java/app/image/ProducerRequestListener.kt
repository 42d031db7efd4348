/*
 * Glide request listener that sends a successfully loaded drawable to a coroutine producer channel
 * as a success state, then closes the channel. Failures are not handled here; returning false
 * hands them on to Glide's normal failure path.
 */
package app.image

import android.graphics.drawable.Drawable
import app.imageoptions.ImageOptions
import app.imagestate.ProducerState
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class ProducerRequestListener(
    private val producerScope: ProducerScope<ProducerState>,
    options: ImageOptions
) : RequestListener<Drawable> {

    /**
     * Returning false lets Glide go on to call the target's onLoadFailed, which is where
     * ProducerTarget sends the failure state.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Glide handles it
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return onDrawableReady(resource, model, target, dataSource, isFirstResource)
    }

    fun onDrawableReady(
        drawable: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // trySendBlocking blocks the calling thread until the state is accepted or the channel
        // fails, so the success is queued before the close below.
        producerScope.trySendBlocking(ProducerState.Success(drawable))
        // Closing ends the stream after one success, and any later send to this channel fails.
        producerScope.channel.close()
        // True so the target's onResourceReady is not called
        return true
    }
}

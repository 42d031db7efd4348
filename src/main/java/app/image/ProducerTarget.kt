/*
 * Glide target that turns load lifecycle callbacks into ProducerState values on a producer
 * channel: loading on start, failure on error, and empty when cleared. It closes the channel after
 * a failure or a clear. It requests the original image size and ignores ready resources, because
 * ProducerRequestListener delivers those instead.
 */
package app.image

import android.graphics.drawable.Drawable
import app.imagestate.ProducerState
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class ProducerTarget(private val producerScope: ProducerScope<ProducerState>) :
    CustomTarget<Drawable>(
        SIZE_ORIGINAL,
        SIZE_ORIGINAL
    ) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The resource is not forwarded from the target
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        producerScope.trySendBlocking(ProducerState.Empty)
        producerScope.channel.close()
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        // Progress always starts at 0 here, and this class never sends a later progress value.
        producerScope.trySendBlocking(ProducerState.Loading(0f))
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        producerScope.trySendBlocking(ProducerState.Failure(errorDrawable))
        producerScope.channel.close()
    }

}

package app.imagestate

/**
 * State of an image request as its producer reports it. The drawables are untyped so that the
 * producer does not depend on the UI toolkit; the UI side maps them to drawables.
 */
sealed class ProducerState {
    object Empty : ProducerState()
    data class Loading(val progress: Float) : ProducerState()
    data class Success(val drawable: Any?) : ProducerState()
    data class Failure(val errorDrawable: Any?) : ProducerState()
}

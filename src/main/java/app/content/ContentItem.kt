package app.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One element of lesson content: a text (regular, HTML or header), a bullet, an image or a video.
 * Image and video items keep their source in text; url is an optional link of the element. The
 * model names it Element, the platforms' inline expansion Message.
 */
@Parcelize
@Serializable
@SerialName("com.urbanairship.iceberg.content.Element")
data class ContentItem(
    val type: Type,
    val format: Format = Format.REGULAR,
    val text: String = "",
    val url: String? = null
) : Parcelable {

    @Serializable
    enum class Type {
        @SerialName("text") TEXT,
        @SerialName("bullet") BULLET,
        @SerialName("image") IMAGE,
        @SerialName("video") VIDEO
    }

    @Serializable
    enum class Format {
        @SerialName("regular") REGULAR,
        @SerialName("html") HTML,
        @SerialName("header") HEADER
    }

    /**
     * An item whose text is blank (e.g. an inline value that expanded to nothing) is hidden.
     */
    val isVisible: Boolean get() = text.isNotBlank()

    /**
     * Complete once it has text and no inline action or unset placeholder ("{{ … }}") is left in
     * its text or url.
     */
    fun isComplete(): Boolean =
        text.isNotBlank() && !text.contains(PLACEHOLDER) && url?.contains(PLACEHOLDER) != true
}

private const val PLACEHOLDER = "{{"

typealias Element = ContentItem

typealias Message = ContentItem

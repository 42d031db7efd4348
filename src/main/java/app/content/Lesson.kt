/*
 * Models a lesson as a tree that can be serialized and parceled: a cover and a main page built
 * from element lists, an optional test section and an optional playground. Decoding uses
 * kotlinx.serialization, with one custom serializer that capitalizes the playground's importance
 * words. Android parceling uses Parcelize. Lesson derives its component and action from the
 * playground in property initializers that run at construction.
 */
package app.content

import actions.LessonAction
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Parcelize
@Serializable
@SerialName("com.urbanairship.iceberg.content.Lesson")
data class Lesson(
    val id: String,
    val thumbnail: String,
    val cover: Cover,
    val title: String,
    val subtitle: String? = "",
    val duration: Duration,
    val tags: List<String>,
    @SerialName("usecases")
    val useCases: List<String>,
    val content: Content
) : Parcelable {
    /**
     * Falls back to ComponentType.NONE when the content has no playground, so it is never null. It
     * is left out of the parcel and recomputed from content whenever a Lesson is constructed.
     */
    @IgnoredOnParcel
    val component: ComponentType = content.playground?.component
        ?: ComponentType.NONE

    @Transient
    @IgnoredOnParcel
    val playgroundAction: LessonAction? = content.playground?.rawAction?.let {
        LessonAction.create(component, it, id)
    }
    @Parcelize
    @Serializable
    @SerialName("com.urbanairship.iceberg.content.Lesson.Action")
    data class Action(
        val title: String,
        val action: String,
        val readOnly: Boolean = false
    ): Parcelable
    @Parcelize
    @Serializable
    @SerialName("com.urbanairship.iceberg.content.Lesson.Cover")
    data class Cover(val elements: List<Element>): Parcelable {
        /**
         * Returns the first element whose isComplete() is false, or null when every element is
         * complete or the list is empty.
         */
        fun findFirstIncomplete() = elements.find {
            !it.isComplete()
        }
    }
    @Parcelize
    @Serializable
    @SerialName("com.urbanairship.iceberg.content.Lesson.Content")
    data class Content(
        val mainPage: List<Element>,
        val testSection: TestSection? = null,
        val playground: Playground? = null
    ): Parcelable {
        // Capitalizes the first letter of every space-separated word.
        private object CapitalizedWordsSerializer : KSerializer<String> {
            override val descriptor = PrimitiveSerialDescriptor("importance", PrimitiveKind.STRING)
            override fun deserialize(decoder: Decoder): String {
                // Splitting on single spaces turns runs of spaces into empty words, which are
                // returned unchanged, so spacing survives. For example, "very  high" becomes "Very
                // High". Only the first character changes, so "hIGH" becomes "HIGH".
                return decoder.decodeString().split(" ").joinToString(" ") { word ->
                    word.takeIf { it.isNotEmpty() }
                        ?.replaceFirstChar { it.uppercase() } ?: word
                }
            }

            override fun serialize(encoder: Encoder, value: String) {
                // Writes the stored string as it is, so capitalization happens only when decoding.
                encoder.encodeString(value)
            }
        }
        @Parcelize
        @Serializable
        @SerialName("com.urbanairship.iceberg.content.Lesson.Content.Playground")
        data class Playground(
            val id: String,
            val component: ComponentType,
            val title: String,
            val experimentType: String? = null,
            val experimentName: String? = null,
            val codename: String? = null,
            val hypothesis: String? = null,
            val objective: String? = null,
            val instructions: List<String>? = null,
            @SerialName("action")
            val rawAction: Action? = null,
            @Serializable(with = CapitalizedWordsSerializer::class)
            val importance: String? = null,
            val duration: Duration? = null
        ): Parcelable
        @Parcelize
        @Serializable
        @SerialName("com.urbanairship.iceberg.content.Lesson.Content.TestSection")
        data class TestSection(
            val items: List<Item>,
            val orientation: String,
            val title: String,
            val type: TestSectionType
        ): Parcelable {
            @Serializable
            @SerialName("com.urbanairship.iceberg.content.Lesson.Content.TestSection.Type")
            enum class TestSectionType {
                /**
                 * The JSON values are "list", "list2" and "video", not the constant names.
                 */
                @SerialName("list") LIST,
                @SerialName("list2") LIST_2,
                @SerialName("video") VIDEO
            }
            @Parcelize
            @Serializable
            @SerialName("com.urbanairship.iceberg.content.Lesson.Content.TestSection.Item")
            data class Item(val elements: List<Element>): Parcelable {
                /**
                 * Each getter searches elements again on every read, with nothing cached.
                 */
                val imageSource get() = elements.firstImageSource()
                val regularText get() = elements.firstRegularText()
                val headerText get() = elements.firstHeaderText()
            }
        }
    }
}

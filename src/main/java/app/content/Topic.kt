/*
 * Holds one topic decoded from JSON and passed between Android components as a Parcelable. At
 * construction it sums the lessons' min and max durations and only logs when that total differs
 * from the stored duration.
 */
package app.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import logging.Logger

@Parcelize
@Serializable
@SerialName("com.urbanairship.iceberg.content.Topic")
data class Topic(
    @SerialName("type")
    val type: Type,
    @SerialName("image")
    val image: String,
    @SerialName("title")
    val title: String,
    @SerialName("subtitle")
    val subtitle: String,
    @SerialName("lessons")
    val lessons: List<Lesson>,
    @SerialName("duration")
    val jsonDuration: Duration
) : Parcelable {
    // Sum of all lesson durations; throws if there are no lessons
    @Transient
    val duration = lessons.map { it.duration }
        .map { Pair(it.min, it.max) }
        .reduce { acc, p2 -> Pair(acc.first + p2.first, acc.second + p2.second) }
        .let { d -> Duration(d.first, d.second)}

    init {
        // Runs after the duration initializer above because Kotlin runs initializers in
        // declaration order. For example, lessons of (5, 10) and (3, 4) give Duration(8, 14).
        if (duration != jsonDuration) {
            Logger.log("Duration mismatch! computed: $duration != json: $jsonDuration")
        }
    }

    @Serializable
    @SerialName("com.urbanairship.iceberg.content.Topic.Type")
    enum class Type {
        /**
         * These serial names map the JSON strings "text" and "video" to these constants.
         */
        @SerialName("text")
        TEXT,
        @SerialName("video")
        VIDEO;
    }
}

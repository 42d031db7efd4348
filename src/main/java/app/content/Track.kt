/*
 * Names a track and its topics, decoded from JSON or parcels; a missing "topics" key yields an
 * empty list.
 */
package app.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("com.urbanairship.iceberg.content.Track")
data class Track(
    @SerialName("trackName")
    val name: String,
    @SerialName("topics")
    val topics: List<Topic> = emptyList()
) : Parcelable

/*
 * Serializable, parcelable container holding the app's tracks and lessons.
 */
package app.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ApplicationContent(
    val tracks: List<Track>,
    val lessons: List<Lesson>
) : Parcelable

/*
 * Serializable, parcelable min and max integers that format themselves as text.
 */
package app.content

import android.os.Parcelable
import app.di.Strings
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import text.TextResource

@Serializable
@Parcelize
data class Duration(
    val min: Int,
    val max: Int
) : Parcelable {
    fun toTimeRange() : TextResource {
        // Passes min then max as format arguments to the Strings.string resource.
        return TextResource(Strings.string, min, max)
    }
}

/*
 * Parcelable holder of a string resource id plus optional format arguments, resolved into text
 * later through Resources.resolveString.
 */
package text

import android.os.Parcelable
import androidx.annotation.StringRes
import app.di.Strings
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Resolvable `R.string` resource with formatted args.
 */
@Parcelize
data class TextResource(
    @param:StringRes val id: Int,
    val formatArgs: List<@RawValue Any?>? = null
): Parcelable {

    /**
     * An empty vararg is stored as null, so this equals the form built with no arguments.
     */
    constructor(@StringRes id: Int, vararg formatArgs: Any?) : this(id, formatArgs.takeIf { it.isNotEmpty() }?.toList())

    /**
     * Wraps the literal text as the single argument of Strings.plainText.
     */
    constructor(text: String): this(Strings.plainText, listOf(text))

    companion object {
        /**
         * Empty TextResource.
         */
        val EMPTY: TextResource = TextResource("")
    }
}

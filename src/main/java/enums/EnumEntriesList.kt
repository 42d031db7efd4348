/*
 * Read-only list over an array of enum constants that answers contains and indexOf through the
 * element's ordinal, not by scanning, so each constant must sit at the index equal to its ordinal.
 */
package enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<out Enum<*>>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int
        get() = entries.size

    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        // An ordinal past the array end gives null from getOrNull, so the identity check yields
        // false.
        return element === entries.getOrNull(ordinal)
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) !== element) -1 else ordinal
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        @Suppress("UNCHECKED_CAST")
        return entries[index] as T
    }
}

/*
 * Checks the List that enumEntries builds from an enum's values() array. It covers the order of
 * entries and indexing, lookups of entries from this enum and from another one, and index errors
 * on both sides of the range.
 */
package enums

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EnumEntriesTest {
    private enum class Colour { RED, GREEN, BLUE }
    /**
     * Size exists only to supply a foreign entry whose ordinal, 1, lies inside Colour's range.
     */
    private enum class Size { SMALL, LARGE }

    private val entries = enumEntries(Colour.values())

    @Test
    fun listsTheEntriesInOrder() {
        assertEquals(listOf(Colour.RED, Colour.GREEN, Colour.BLUE), entries.toList())
        assertEquals(Colour.GREEN, entries[1])
    }

    @Test
    fun containsAndIndexOfUseTheOrdinal() {
        assertTrue(entries.contains(Colour.BLUE))
        // BLUE is the third entry, so its index is 2.
        assertEquals(2, entries.indexOf(Colour.BLUE))
        assertEquals(0, entries.lastIndexOf(Colour.RED))
        // An entry of another enum with an ordinal in range is not an entry of this one.
        @Suppress("UNCHECKED_CAST")
        val anyEntries = entries as List<Any>
        // The cast to List<Any> lets a Size be passed in; the list must still answer no, even
        // though the ordinal fits.
        assertFalse(anyEntries.contains(Size.LARGE))
        assertEquals(-1, anyEntries.indexOf(Size.LARGE))
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun getPastTheEndThrows() {
        // Colour has three entries, so index 3 is one past the end.
        entries[3]
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun getBelowZeroThrows() {
        entries[-1]
    }
}

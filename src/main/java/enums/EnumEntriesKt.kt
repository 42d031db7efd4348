package enums

/**
 * Returns a new read-only list of enum entries backed by the given [entries] array.
 */
public fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntries<T> = EnumEntriesList(entries)

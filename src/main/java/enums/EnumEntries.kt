package enums

/**
 * A read-only list of the entries of the enum class [E], in the order they are declared.
 */
public interface EnumEntries<E : Enum<E>> : List<E>

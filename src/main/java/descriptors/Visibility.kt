package descriptors

/**
 * A declaration visibility. [compareTo] ranks two visibilities (positive when this one is wider);
 * null means the two cannot be ordered.
 */
public abstract class Visibility protected constructor(
    public val name: String,
    public val isPublicAPI: Boolean,
) {
    public open fun displayName(): String = name

    public open fun compareTo(visibility: Visibility): Int? = Visibilities.compare(this, visibility)

    public open fun normalize(): Visibility = this

    override fun toString(): String = displayName()
}

public object Visibilities {
    public object Private : Visibility("private", false)
    public object Internal : Visibility("internal", false)
    public object Protected : Visibility("protected", true)
    public object Public : Visibility("public", true)

    // Internal and protected share a rank: neither is wider than the other.
    private val ranks: Map<Visibility, Int> = mapOf(Private to 0, Internal to 1, Protected to 1, Public to 2)

    public fun isPrivate(visibility: Visibility): Boolean = visibility === Private

    /**
     * Orders two visibilities; a visibility outside the four above is asked to order itself.
     */
    public fun compare(first: Visibility, second: Visibility): Int? {
        if (first === second) return 0
        val firstRank = ranks[first] ?: return null
        val secondRank = ranks[second] ?: return second.compareTo(first)?.let { -it }
        return if (firstRank == secondRank) null else firstRank - secondRank
    }
}

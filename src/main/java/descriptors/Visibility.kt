package descriptors

/**
 * A declaration visibility. [compareTo] ranks two visibilities (positive when this one is wider);
 * null means the two cannot be ordered, as a visibility is with any other unless it orders itself.
 */
public abstract class Visibility protected constructor(
    public val name: String,
    public val isPublicAPI: Boolean,
) {
    public open fun displayName(): String = name

    public open fun compareTo(visibility: Visibility): Int? = if (this === visibility) 0 else null

    public open fun normalize(): Visibility = this

    override fun toString(): String = displayName()
}

public object Visibilities {
    public object Private : Visibility("private", false)
    public object Internal : Visibility("internal", false)
    public object Protected : Visibility("protected", true)

    public fun isPrivate(visibility: Visibility): Boolean = visibility === Private
}

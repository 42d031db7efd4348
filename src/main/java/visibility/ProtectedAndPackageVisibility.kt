/*
 * Visibility that compares equal to itself, is incomparable (null) with Internal, ranks above
 * private visibilities and below every other one, and normalizes to Protected.
 */
package visibility

import descriptors.Visibilities
import descriptors.Visibility

/**
 * Visibility of an entry that is both protected and package-private.
 */
internal object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    override fun displayName(): String = "protected/*protected and package*/"

    override fun compareTo(visibility: Visibility): Int? = when {
        this == visibility -> 0
        visibility === Visibilities.Internal -> null
        Visibilities.isPrivate(visibility) -> 1
        else -> -1
    }

    override fun normalize(): Visibility = Visibilities.Protected
}

package visibility

import descriptors.Visibilities
import descriptors.Visibility

/**
 * "package" visibility denotes that the target is visible inside the same package only.
 */
internal object PackageVisibility : Visibility("package", false) {
    override fun displayName(): String = "public/*package*/"

    /**
     * Ranks above private only, and below every other visibility, including public.
     */
    override fun compareTo(visibility: Visibility): Int? =
        when {
            this === visibility -> 0
            Visibilities.isPrivate(visibility) -> 1
            else -> -1
        }

    /**
     * Outside these comparisons, package visibility is treated as protected.
     */
    override fun normalize(): Visibility = Visibilities.Protected
}

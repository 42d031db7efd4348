package actions

import android.os.Parcel
import android.os.Parcelable

/**
 * A variant of an Apptimize experiment or feature flag.
 *
 * @param id the variant id; `-1` for the Disabled choice of a one-variant toggle.
 * @param experimentName the experiment (or feature flag) the variant belongs to.
 * @param name the variant's name.
 * @param flagVariantId for a one-variant toggle, the id of the flag's only variant.
 */
data class TestVariant(
    val id: Long,
    val experimentName: String,
    val name: String,
    val flagVariantId: Long? = null
) : Parcelable {

    /** The variant id, under the name the variant picker uses. */
    val variantId: Long get() = id

    /** The flag's variant id, under the name the variant picker uses. */
    val featureFlagId: Long? get() = flagVariantId

    /** Shown under the variant's name in the picker: its experiment. */
    val description: String get() = experimentName

    /**
     * The flag variant id travels as a presence marker and the value, so null survives the round
     * trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(experimentName)
        parcel.writeString(name)
        parcel.writeInt(if (flagVariantId != null) 1 else 0)
        parcel.writeLong(flagVariantId ?: -1L)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TestVariant> {
            override fun createFromParcel(parcel: Parcel): TestVariant {
                val id = parcel.readLong()
                val experimentName = parcel.readString()!!
                val name = parcel.readString()!!
                val hasFlagVariantId = parcel.readInt() != 0
                val flagVariantId = parcel.readLong()
                return TestVariant(id, experimentName, name, flagVariantId.takeIf { hasFlagVariantId })
            }

            override fun newArray(size: Int): Array<TestVariant?> = arrayOfNulls(size)
        }

        /**
         * Builds a variant from one entry of `Apptimize.getVariants()`, or returns `null` if the
         * entry lacks its variant id, experiment name or variant name.
         */
        fun fromMap(map: Map<String, Any>): TestVariant? {
            val id = (map["variantId"] as? Number)?.toLong() ?: return null
            return TestVariant(
                id = id,
                experimentName = map["experimentName"] as? String ?: return null,
                name = map["variantName"] as? String ?: return null
            )
        }
    }
}

/** The Apptimize variant, under the name the manager and the variant list use. */
typealias Variant = TestVariant

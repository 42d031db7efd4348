package app.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type of the component that identifies the implementation provider
 */
@Serializable
public enum class ComponentType {
    @SerialName("airship")
    AIRSHIP,

    @SerialName("apptimize")
    APPTIMIZE,

    /**
     * Has no SerialName, so it serializes under its constant name.
     */
    NONE
}

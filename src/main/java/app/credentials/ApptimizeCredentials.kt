/*
 * Holds an Apptimize app key and site, saved as JSON through value and fromJson. url and
 * serverRegion are computed from the site and left out of the JSON, so decoding computes them
 * again.
 */
package app.credentials

import actions.ApptimizeManager
import com.apptimize.ApptimizeOptions
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json

@Serializable
data class ApptimizeCredentials(
    val appKey: String,
    val site: String
) : StoredCredentials() {
    override val value: String
        get() = Json.encodeToString(serializer(), this)

    // Derived from the site; not part of the serialized form.
    @Transient
    private val url = ApptimizeManager.domainFor(site)

    @Transient
    val serverRegion = if (site == "EU") {
        ApptimizeOptions.ServerRegion.EUCS
    } else {
        ApptimizeOptions.ServerRegion.DEFAULT
    }

    companion object {
        fun fromJson(json: String): ApptimizeCredentials {
            return Json.decodeFromString(serializer(), json)
        }
    }
}

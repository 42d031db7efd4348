/*
 * Holds an Airship app key and secret with an optional site and host, and turns them into a server
 * URL and a region. The same object is saved as JSON through value and fromJson, passed between
 * components as a Parcelable, and built with a token from a demo-app link by fromUri. serverUrl
 * checks the host first while region checks the site first, so the two can disagree when both are
 * set.
 */
package app.credentials

import actions.AirshipManager
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.urbanairship.UALog
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class AirshipCredentials(
    val appKey: String,
    val appSecret: String,
    @SerialName("site")
    private val _site: String? = null,
    @SerialName("host")
    private val _host: String? = null,
) : StoredCredentials(), Parcelable {
    /**
     * The JSON includes the app secret, unlike toString; fromJson reads this form back.
     */
    override val value: String
        get() = Json.encodeToString(serializer(), this)

    val appKeyAlias: String
        get() = appKey

    val appSecretAlias: String
        get() = appSecret

    // The host decides first, then the site; anything not an EU host or site falls back to the US
    // server.
    val serverUrl: String
        get() = if (_host != null) {
            // Example: if getRegion returns "EU" for the host, the URL is "go.airship.eu" even
            // when the site is "us".
            if (AirshipManager.getRegion(_host) == "EU") "go.airship.eu"
            else "go.urbanairship.com"
        } else if (_site != null) {
            if (_site.equals("eu", ignoreCase = true)) "go.airship.eu"
            else "go.urbanairship.com"
        } else {
            "go.urbanairship.com"
        }

    // The site decides first, then the host; defaults to "US".
    val region: String
        get() = if (_site != null) {
            // Example: a site of "Eu" gives "EU" whatever the host is.
            if (_site.equals("eu", ignoreCase = true)) "EU"
            else "US"
        } else if (_host != null) {
            if (AirshipManager.getRegion(_host) == "EU") "EU"
            else "US"
        } else {
            "US"
        }

    // Leaves the app secret out, so logging the credentials does not write it.
    override fun toString(): String = "AirshipCredentials(appKey=$appKey, site=$_site, host=$_host)"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order of key, secret, site and host must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appKey)
        out.writeString(appSecret)
        out.writeString(_site)
        out.writeString(_host)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AirshipCredentials> =
            object : Parcelable.Creator<AirshipCredentials> {
                // The !! on the key and secret throws if the parcel holds null there, while site
                // and host may be null.
                override fun createFromParcel(`in`: Parcel): AirshipCredentials {
                    return AirshipCredentials(
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readString(),
                        `in`.readString()
                    )
                }

                override fun newArray(size: Int): Array<AirshipCredentials?> {
                    return arrayOfNulls(size)
                }
            }

        fun fromJson(json: String): AirshipCredentials {
            return Json.decodeFromString(serializer(), json)
        }

        // Path segment 3 holds the app key, segment 4 the app secret; the token comes from the query.
        fun fromUri(uri: Uri?): Pair<AirshipCredentials, JsonWebToken>? {
            // Any URI that isDemoAppUri rejects gives null before the path is read.
            if (!AirshipManager.isDemoAppUri(uri)) {
                return null
            }

            val segments = uri?.pathSegments
            if (uri == null || segments == null) {
                return null
            }

            UALog.d("paths: ${segments.take(4).joinToString()}")
            // isDemoAppUri has checked that the path has exactly five segments.
            val appId = segments[3]
            UALog.d("appKey = $appId")
            val masterKey = segments[4]

            // A link with no access_token or no host gives null rather than partial credentials.
            val token = uri.getQueryParameter("access_token") ?: return null
            val host = uri.host ?: return null

            // The getRegion result is stored as the site, so region compares it with "eu" ignoring
            // case, while serverUrl works from the host again.
            val region = AirshipManager.getRegion(host)

            return Pair(
                AirshipCredentials(appId, masterKey, region, host),
                JsonWebToken(token)
            )
        }
    }
}

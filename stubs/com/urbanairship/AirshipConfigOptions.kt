// Stand-in for the Airship SDK's com.urbanairship.AirshipConfigOptions and its Builder (with the
// builder calls AirshipManager.tryTakeOff makes). The build checks the app key, secret and site.
package com.urbanairship

class AirshipConfigOptions private constructor(
    val notificationAccentColor: Int,
    val notificationIcon: Int,
    val appKey: String,
    val appSecret: String,
    val site: String,
    val urlAllowList: List<String>,
    val logLevel: Int,
    val inProduction: Boolean
) {
    class Builder {
        private var accentColor = 0
        private var icon = 0
        private var appKey: String? = null
        private var appSecret: String? = null
        private var site = SITE_US
        private var allowList = emptyList<String>()
        private var logLevel = android.util.Log.ERROR
        private var inProduction = false

        /** Notification accent colour. */
        fun setNotificationAccentColor(color: Int) = apply { accentColor = color }

        /** Notification small icon (drawable resource). */
        fun setNotificationIcon(drawable: Int) = apply { icon = drawable }

        /** App key. */
        fun setAppKey(key: String?) = apply { appKey = key }

        /** App secret. */
        fun setAppSecret(secret: String?) = apply { appSecret = secret }

        /** Cloud site, "US" or "EU". */
        fun setSite(site: String) = apply { this.site = site }

        /** URL allow list ("*" allows all). */
        fun setUrlAllowList(urls: Array<String>) = apply { allowList = urls.toList() }

        /** Log level, as android.util.Log's levels. */
        fun setLogLevel(level: Int) = apply { logLevel = level }

        /** Whether the app runs in production. */
        fun setInProduction(production: Boolean) = apply { inProduction = production }

        /** Builds the options; throws IllegalArgumentException when the key, secret or site is invalid. */
        fun build(): AirshipConfigOptions {
            val key = appKey
            val secret = appSecret
            require(!key.isNullOrBlank()) { "Missing app key" }
            require(!secret.isNullOrBlank()) { "Missing app secret" }
            require(site.equals(SITE_US, true) || site.equals(SITE_EU, true)) { "Invalid site: $site" }
            return AirshipConfigOptions(
                accentColor, icon, key, secret, site.uppercase(), allowList, logLevel, inProduction
            )
        }
    }

    companion object {
        const val SITE_US = "US"
        const val SITE_EU = "EU"
    }
}

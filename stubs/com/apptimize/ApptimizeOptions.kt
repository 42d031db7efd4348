// Stand-in for the Apptimize SDK's com.apptimize.ApptimizeOptions (the maker's SDK is not served):
// the setup options the app sets.
package com.apptimize

class ApptimizeOptions {

    enum class ServerRegion { DEFAULT, EUCS }

    enum class LogLevel { VERBOSE, DEBUG, INFO, WARNING, ERROR, OFF }

    internal var region = ServerRegion.DEFAULT
    internal var level = LogLevel.WARNING
    internal var refreshOnSetup = false
    internal var developerModeDisabled = false

    fun setServerRegion(region: ServerRegion) { this.region = region }

    fun setLogLevel(level: LogLevel) { this.level = level }

    fun setIsRefreshingMetadataOnSetup(refresh: Boolean) { refreshOnSetup = refresh }

    fun setDeveloperModeDisabled(disabled: Boolean) { developerModeDisabled = disabled }
}

/*
 * Pairs optional credentials for the two services, which count as complete only when both are set.
 */
package app.credentials

data class Credentials(
    val airship: AirshipCredentials? = null,
    val apptimize: ApptimizeCredentials? = null,
) {
    /**
     * Computed once at construction; copy builds a new instance, so the value stays current.
     */
    private val bothPresent = airship != null && apptimize != null

    val isComplete: Boolean get() = bothPresent

    companion object {
        @JvmStatic
        val empty = Credentials()
    }
}

package app.credentials

// Stored credentials; value is the string form written to preferences
sealed class Credentials {
    /**
     * Must round-trip through the subtype's fromString, because loading parses this string.
     */
    abstract val value: String
}

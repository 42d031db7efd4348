package app.credentials

// Stored credentials; value is the string form written to preferences
sealed class StoredCredentials {
    /**
     * Must round-trip through the subtype's fromJson, because loading parses this string.
     */
    abstract val value: String
}

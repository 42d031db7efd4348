package app.content

/**
 * Brings a content path to the form ResourceMapper's keys are written in: one leading slash, no
 * trailing or repeated slashes, no surrounding blanks. " app_experience//jorney/cover/ " becomes
 * "/app_experience/jorney/cover".
 */
object PathNormalizer {
    fun normalize(path: String): String =
        path.trim().split('/').filter { it.isNotEmpty() }.joinToString("/", prefix = "/")
}

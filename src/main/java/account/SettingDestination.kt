package account

/**
 * Where a [Setting] leads: an account lesson of the content, opened by its id, or a screen of the
 * app, opened by its route.
 */
sealed class SettingDestination {
    data class Lesson(val id: String) : SettingDestination()

    data class Route(private val path: String) : SettingDestination() {
        fun route(): String = path
    }
}

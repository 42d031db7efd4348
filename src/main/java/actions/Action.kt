package actions

/**
 * An event the screens report to their host.
 */
interface Action

/**
 * An [Action] that the platforms handle (see [PlatformManager.actionHandler]).
 */
sealed interface PlatformAction : Action

/**
 * A screen was shown.
 */
sealed class ScreenAction : PlatformAction {
    data object Messages : ScreenAction()
    data object Account : ScreenAction()
    data object PreferenceCenter : ScreenAction()
}

/**
 * The events Airship records as channel tags (see [AirshipManager.trackEvent]).
 */
enum class AirshipEvent {
    PushOpened,
    Account,
    Inbox,
    PrefCenter
}

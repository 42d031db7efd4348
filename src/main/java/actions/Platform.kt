package actions

import app.content.ComponentType
import app.content.Lesson
import kotlinx.coroutines.flow.Flow

/**
 * What a platform offers the guide: its lessons evaluated against the platform's current values.
 */
interface PlatformService {

    /**
     * Returns a [Flow] of [lesson] with its inline actions evaluated, emitting again whenever the
     * platform's values change.
     */
    fun transformLesson(lesson: Lesson): Flow<Lesson>
}

/**
 * A platform the app teaches, serving the lessons of its [type].
 */
abstract class Platform(val type: ComponentType) : PlatformService {

    /**
     * Matches an inline action, `{{ GET named-user }}`; group 1 is the action without the braces
     * and the spaces around it.
     */
    protected val inlineActionRegex = Regex("""\{\{\s*(.+?)\s*\}\}""")

    /**
     * Starts the platform with its stored credentials.
     *
     * @return `false` if the credentials could not be loaded.
     */
    abstract fun start(): Boolean

    companion object {
        /** The key of the Airship platform in the platforms map: the name of its component. */
        @JvmField
        val AIRSHIP: String = ComponentType.AIRSHIP.name

        /** The key of the Apptimize platform in the platforms map: the name of its component. */
        @JvmField
        val APPTIMIZE: String = ComponentType.APPTIMIZE.name
    }
}

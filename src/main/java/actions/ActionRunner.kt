package actions

import android.content.ClipData
import android.content.ClipboardManager
import androidx.core.os.bundleOf
import app.logging.Logger
import com.urbanairship.iceberg.Navigator

/**
 * Runs the lessons' actions against the platforms, the navigator and the clipboard.
 */
class ActionRunner(
    private val airshipManager: AirshipManager,
    private val apptimizeManager: ApptimizeManager,
    private val navigator: Navigator,
    private val clipboardManager: ClipboardManager
) {

    /**
     * Runs [action]: GOTO navigates to its route, OPEN opens its reference, INPUT opens the input
     * dialog with the action and the field's current value, COPY puts the value of its field on
     * the clipboard and GET reads the value of its field.
     */
    fun run(action: LessonAction) {
        when (action) {
            is LessonAction.GoTo -> navigator.navigate(action.route, action.args)

            is LessonAction.Open -> navigator.openExternal(action.refType, action.ref)

            is LessonAction.InputAction -> {
                val value = currentValue(action)
                navigator.navigate(
                    Navigator.Routes.inputLessonRoute(action.lessonId, action.title, value),
                    bundleOf("action" to action, "value" to value)
                )
            }

            is LessonAction.ClipboardCopy -> {
                val value = valueOf(action.contentAction)
                clipboardManager.setPrimaryClip(ClipData.newPlainText(action.title, value))
            }

            is LessonAction.ContentAction -> Logger.info("${action.title}: ${valueOf(action)}")
        }
    }

    /**
     * Applies the [value] submitted for the input [action]. A `null` value (the dialog skipped or
     * submitted untouched) changes nothing; an emptied field submits no value, which clears the
     * named user.
     */
    fun run(action: LessonAction.InputAction, value: String?) {
        if (value == null) {
            return
        }

        when (action) {
            is LessonAction.AirshipInput ->
                airshipManager.performAction(action.operation, action.field, value.ifEmpty { null })

            is LessonAction.ApptimizeInput ->
                apptimizeManager.performAction(action.type, value.ifEmpty { null })
        }
    }

    /**
     * The value the input dialog starts with: the Airship field's value, unless it is unset (a
     * `{{ … }}` placeholder).
     */
    private fun currentValue(action: LessonAction.InputAction): String? {
        return when (action) {
            is LessonAction.AirshipInput ->
                airshipManager.getFieldValue(action.field)?.takeUnless { it.contains("{{") }

            is LessonAction.ApptimizeInput -> null
        }
    }

    private fun valueOf(action: LessonAction.ContentAction): String? {
        return when (action) {
            is LessonAction.AirshipGet -> airshipManager.getFieldValue(action.field)
            is LessonAction.ApptimizeGet ->
                apptimizeManager.getValue(listOfNotNull(action.command) + action.arguments.orEmpty())
        }
    }
}

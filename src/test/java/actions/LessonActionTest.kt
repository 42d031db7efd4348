/*
 * Checks how LessonAction.create turns a space-separated action string into a typed action for a
 * given component. A local helper fixes the title, the read-only flag and the lesson id, so each
 * test varies only the string and the component. The expected exceptions pin down which bad input
 * fails and with which type.
 */
package actions

import app.content.ComponentType
import app.content.Lesson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The parsing rules and errors of [LessonAction.create].
 */
@RunWith(RobolectricTestRunner::class)
class LessonActionTest {

    /**
     * Airship is the default component because most of the strings tested are Airship actions.
     */
    private fun create(action: String, component: ComponentType = ComponentType.AIRSHIP) =
        LessonAction.create(component, Lesson.Action("Title", action, readOnly = true), "lesson-1")

    @Test
    fun gotoDropsOneLeadingSlashOfItsRoute() {
        // The tokens are type, destination type and route; the route loses its leading slash.
        val action = create("goto page /account/preference-center") as LessonAction.GoTo
        assertEquals("account/preference-center", action.route)
        assertEquals(LessonAction.GoTo.DestinationType.PAGE, action.destinationType)
        assertEquals("lesson-1", action.lessonId)
        assertEquals("Title", action.title)
        assertTrue(action.readOnly)

        // Keywords match in any letter case, and only one slash is removed, so "//home" becomes
        // "/home".
        assertEquals("/home", (create("GOTO Page //home") as LessonAction.GoTo).route)
    }

    @Test
    fun openKeepsItsReference() {
        // Only the token after the ref type is kept; the fourth token is dropped.
        val action = create("open url https://docs.airship.com/ ignored") as LessonAction.Open
        assertEquals(LessonAction.Open.RefType.URL, action.refType)
        assertEquals("https://docs.airship.com/", action.ref)
    }

    @Test
    fun inputDependsOnTheComponent() {
        // The same input string gives an AirshipInput with a known field for Airship. For
        // Apptimize it gives an ApptimizeInput that keeps the field token as a raw string.
        val airship = create("input add channel-tags") as LessonAction.AirshipInput
        assertEquals(LessonAction.InputAction.InputOperation.ADD, airship.operation)
        assertEquals(LessonAction.AirshipField.CHANNEL_TAGS, airship.field)

        val apptimize = create("input set customer-user-id", ComponentType.APPTIMIZE) as LessonAction.ApptimizeInput
        assertEquals(LessonAction.InputAction.InputOperation.SET, apptimize.operation)
        assertEquals("customer-user-id", apptimize.type)
    }

    @Test
    fun copyAndGetReadTheirField() {
        val copy = create("copy get channel-id") as LessonAction.ClipboardCopy
        assertEquals(LessonAction.AirshipField.CHANNEL_ID, (copy.contentAction as LessonAction.AirshipGet).field)

        // For Apptimize, the token after "copy get value" is the command and every token after it
        // becomes an argument.
        val apptimizeCopy = create("copy get value DV banner_color", ComponentType.APPTIMIZE) as LessonAction.ClipboardCopy
        val get = apptimizeCopy.contentAction as LessonAction.ApptimizeGet
        assertEquals("DV", get.command)
        assertEquals(listOf("banner_color"), get.arguments)

        val airshipGet = create("get value named-user") as LessonAction.AirshipGet
        assertEquals(LessonAction.AirshipField.NAMED_USER, airshipGet.field)

        // When no tokens follow the command, the argument list is empty rather than missing.
        val apptimizeGet = create("get dynamic value FV", ComponentType.APPTIMIZE) as LessonAction.ApptimizeGet
        assertEquals(emptyList<String>(), apptimizeGet.arguments)
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownTypeFails() {
        create("jump page /home")
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownAirshipFieldFails() {
        // An Airship field name outside the known set is rejected.
        create("input set unknown-field")
    }

    @Test(expected = IllegalArgumentException::class)
    fun inputWithoutAPlatformComponentFails() {
        // Input needs a platform component; with NONE the string is rejected even though the field
        // is known.
        create("input set named-user", ComponentType.NONE)
    }

    @Test
    fun copyOfAnUnknownFieldIsReportedAsSuch() {
        val error = runCatching { create("copy get nothing") }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
        // The message begins with "Unknown field!" followed by the token, so the field at fault
        // can be read from it.
        assertTrue(error!!.message!!.startsWith("Unknown field! nothing"))
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun tooFewTokensFail() {
        // A goto without a route fails on the missing token with IndexOutOfBoundsException, not
        // IllegalArgumentException.
        create("goto page")
    }
}

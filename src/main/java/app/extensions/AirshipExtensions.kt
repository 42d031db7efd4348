package app.extensions

import com.urbanairship.PendingResult
import com.urbanairship.UAirship
import com.urbanairship.automation.InAppAutomation
import com.urbanairship.automation.Schedule
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.channel.TagEditor
import com.urbanairship.json.JsonValue

/**
 * The flying Airship instance; throws when Airship has not taken off.
 */
val airship: UAirship
    get() = UAirship.shared()

/**
 * Runs [block] with the Airship instance now if it is flying, otherwise once it takes off.
 */
fun withAirship(block: (UAirship) -> Unit) {
    UAirship.shared(block)
}

/**
 * The in-app automation of this Airship instance.
 */
val UAirship.inAppAutomation: InAppAutomation
    get() = InAppAutomation.shared()

/**
 * Schedules the in-app [message] given as JSON, with the schedule set up by [block].
 *
 * @return The result: `true` if it was scheduled.
 */
fun InAppAutomation.scheduleLocalJsonMessage(
    message: JsonValue,
    block: Schedule.Builder.() -> Unit
): PendingResult<Boolean> {
    val builder = Schedule.newBuilder(message)
    builder.block()
    return schedule(builder.build())
}

/**
 * Edits the channel's tags with [block] and applies the edit.
 */
fun AirshipChannel.editTags(block: TagEditor.() -> Unit) {
    val editor = editTags()
    editor.block()
    editor.apply()
}

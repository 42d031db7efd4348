package app.time

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Instant

/**
 * Dates are shown as e.g. "Mar 7, 2025".
 */
private val DATE_FORMAT = LocalDateTime.Format {
    monthName(MonthNames.ENGLISH_ABBREVIATED)
    char(' ')
    day(padding = Padding.NONE)
    chars(", ")
    year()
}

fun instantFromEpochMillis(epochMillis: Long): Instant = Instant.fromEpochMilliseconds(epochMillis)

/**
 * The date and time of this instant in the device's time zone.
 */
fun Instant.toLocal(): LocalDateTime = toLocalDateTime(TimeZone.currentSystemDefault())

fun LocalDateTime.formatted(): String = format(DATE_FORMAT)

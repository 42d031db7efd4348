package app.extensions

import android.content.res.Resources
import app.logging.Logger
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue

/**
 * Reads the raw resource [id] as JSON.
 *
 * @return The JSON value, or `null` if the resource is not valid JSON.
 */
fun Resources.readJson(id: Int): JsonValue? {
    val text = openRawResource(id).bufferedReader().use { it.readText() }
    return try {
        JsonValue.parseString(text)
    } catch (e: JsonException) {
        Logger.error(e, "Failed to parse JSON resource $id!")
        null
    }
}

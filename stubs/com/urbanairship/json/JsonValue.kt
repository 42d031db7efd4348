// Stand-in for the Airship SDK's JSON value types (com.urbanairship.json): JsonValue, JsonMap,
// JsonList and JsonException, over kotlinx.serialization's JSON elements.
package com.urbanairship.json

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class JsonException(message: String, cause: Throwable? = null) : Exception(message, cause)

data class JsonValue(val element: JsonElement) {

    /** The string, or null when this is not a string. */
    val string: String?
        get() = (element as? JsonPrimitive)?.takeIf { it.isString }?.content

    /** The map, or null when this is not an object. */
    val map: JsonMap?
        get() = (element as? JsonObject)?.let(::JsonMap)

    /** The list, or null when this is not an array. */
    val list: JsonList?
        get() = (element as? JsonArray)?.let(::JsonList)

    /** The map, or an empty one when this is not an object. */
    fun optMap(): JsonMap = map ?: JsonMap(JsonObject(emptyMap()))

    /** The list, or an empty one when this is not an array. */
    fun optList(): JsonList = list ?: JsonList(JsonArray(emptyList()))

    /** The string; throws [JsonException] when this is not a string. */
    fun requireString(): String = string ?: throw JsonException("Expected a string: $element")

    override fun toString(): String = element.toString()

    companion object {
        val NULL = JsonValue(JsonNull)

        /** Parses JSON text; throws [JsonException] when it is not valid JSON. */
        fun parseString(text: String?): JsonValue {
            if (text.isNullOrEmpty()) return NULL
            return try {
                JsonValue(Json.parseToJsonElement(text))
            } catch (e: SerializationException) {
                throw JsonException("Invalid JSON", e)
            } catch (e: IllegalArgumentException) {
                throw JsonException("Invalid JSON", e)
            }
        }
    }
}

data class JsonMap(val element: JsonObject) {

    /** The value under [key], or [JsonValue.NULL] when there is none. */
    fun opt(key: String): JsonValue = get(key) ?: JsonValue.NULL

    /** The value under [key], or null when there is none. */
    fun get(key: String): JsonValue? = element[key]?.let(::JsonValue)

    fun size(): Int = element.size

    override fun toString(): String = element.toString()
}

data class JsonList(val element: JsonArray) : Iterable<JsonValue> {

    fun size(): Int = element.size

    override fun iterator(): Iterator<JsonValue> = element.map(::JsonValue).iterator()

    override fun toString(): String = element.toString()
}

// Stand-in for the Airship SDK's remote data (under the package name remotedata the app imports):
// payloads by type. The stand-in's "server" holds what setPayload() publishes (nothing until a
// caller does); each flight keeps a local copy, refreshed at take-off, by refresh() and when a
// payload is published while flying.
package remotedata

import com.urbanairship.UAirship
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue

class RemoteData internal constructor() {
    private val local = LinkedHashMap<String, RemoteDataPayload>()

    /** The local payloads of [type] (at most one per type). */
    fun payloads(type: String): List<RemoteDataPayload> = synchronized(local) {
        listOfNotNull(local[type])
    }

    /** Fetches the server's payloads into the local copy; true when anything changed. */
    fun refresh(): Boolean {
        val fetched = synchronized(server) { LinkedHashMap(server) }
        return synchronized(local) {
            val changed = local != fetched
            local.clear()
            local.putAll(fetched)
            changed
        }
    }

    companion object {
        private val server = LinkedHashMap<String, RemoteDataPayload>()

        /**
         * Publishes the payload of [type] with the JSON object [json] as its data, or removes it
         * when [json] is null. A flying instance refreshes at once.
         */
        fun setPayload(type: String, json: String?) {
            val payload = json?.let {
                val data = JsonValue.parseString(it).map
                    ?: throw JsonException("A payload's data must be a JSON object")
                RemoteDataPayload(data)
            }
            synchronized(server) {
                if (payload == null) server.remove(type) else server[type] = payload
            }
            UAirship.flying()?.remoteData?.refresh()
        }
    }
}

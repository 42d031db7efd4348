// Stand-in for the Airship SDK's remote-data payload (under the package name remotedata the app
// imports): its JSON data.
package remotedata

import com.urbanairship.json.JsonMap

data class RemoteDataPayload(val data: JsonMap)

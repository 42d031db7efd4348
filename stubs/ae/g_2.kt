// Stand-in for the Airship SDK's contact, under the renamed name ae.g_2 the app uses: the named
// user (identify, reset, read) and a flow of it that emits on each change.
package ae

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class g_2 internal constructor() {
    private val namedUser = MutableStateFlow<String?>(null)

    /** Identifies the contact as [namedUserId]. */
    fun C(namedUserId: String) {
        namedUser.value = namedUserId
    }

    /** Resets the contact to an anonymous one. */
    fun E() {
        namedUser.value = null
    }

    /** The named user id, or null when anonymous. */
    fun y(): String? = namedUser.value

    /** The named user id now and on each change. */
    fun z(): Flow<String?> = namedUser.asStateFlow()
}

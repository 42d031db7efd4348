// Stand-in for the Airship SDK's contact: the named user (identify, reset, read) and a flow of it
// that emits on each change.
package com.urbanairship.contacts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class Contact internal constructor() {
    private val namedUser = MutableStateFlow<String?>(null)

    /** Identifies the contact as [namedUserId]. */
    fun identify(namedUserId: String) {
        namedUser.value = namedUserId
    }

    /** Resets the contact to an anonymous one. */
    fun reset() {
        namedUser.value = null
    }

    /** The named user id, or null when anonymous. */
    fun getNamedUserId(): String? = namedUser.value

    /** The named user id now and on each change. */
    fun namedUserIdFlow(): Flow<String?> = namedUser.asStateFlow()
}

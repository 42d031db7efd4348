// Stand-in for the Airship SDK's shared-instance accessor, under the name
// platform.PlatformSdk the app uses: instance() is the flying com.urbanairship.UAirship.
package platform

import com.urbanairship.UAirship

object PlatformSdk {
    fun instance(): UAirship = UAirship.shared()
}

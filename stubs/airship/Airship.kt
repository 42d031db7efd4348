// Stand-in for the Airship SDK's entry points, under the names of package airship the app
// uses: Airship is com.urbanairship.UAirship; airshipInstance() the flying instance;
// messageCenter(airship) its message center.
package airship

import com.urbanairship.UAirship
import com.urbanairship.messagecenter.MessageCenter

typealias Airship = UAirship

fun airshipInstance(): UAirship = UAirship.shared()

fun messageCenter(airship: UAirship): MessageCenter = airship.messageCenter

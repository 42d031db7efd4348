/*
 * Sends message-list clicks to a replaceable callback. Clicks that arrive while the fragment has
 * no view are dropped, and the default callback ignores every click.
 */
package com.urbanairship.iceberg.message_center

import android.content.Context
import com.urbanairship.messagecenter.MessageListFragment

class IcebergMessageCenterFragment : MessageListFragment() {

    var messageClickListener: (messageId: String) -> Unit = DefaultMessageClickListener

    override fun onMessageClicked(context: Context, messageId: String) {
        if (view == null) {
            return
        }
        messageClickListener(messageId)
    }

    /**
     * Default listener that ignores message clicks.
     */
    private object DefaultMessageClickListener : (String) -> Unit {
        override fun invoke(messageId: String) { }
    }
}

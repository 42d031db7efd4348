// Stand-in for the Airship SDK's message-center message fragment: newInstance(messageId) shows that
// inbox message's title and body and marks it read (an id the inbox lacks shows nothing).
package com.urbanairship.messagecenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

class MessageViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * resources.displayMetrics.density).toInt()
        val message = requireArguments().getString(ARG_MESSAGE_ID)?.let { Inbox.getMessage(it) }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                textSize = 20f
                text = message?.title.orEmpty()
            })
            addView(TextView(context).apply {
                setPadding(0, padding, 0, 0)
                text = message?.body.orEmpty()
            })
        }
        return ScrollView(context).apply { addView(content) }
    }

    override fun onResume() {
        super.onResume()
        requireArguments().getString(ARG_MESSAGE_ID)?.let { Inbox.markRead(it) }
    }

    companion object {
        private const val ARG_MESSAGE_ID = "message_id"

        /** A fragment showing the inbox message with [messageId]. */
        fun newInstance(messageId: String): MessageViewFragment = MessageViewFragment().apply { arguments = bundleOf(ARG_MESSAGE_ID to messageId) }
    }
}

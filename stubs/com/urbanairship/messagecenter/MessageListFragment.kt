// Stand-in for the Airship SDK's message-center list fragment, which the app extends: a plain list
// of the inbox messages' titles (unread ones in bold), kept up to date; a tap calls
// onMessageClicked(context, messageId).
package com.urbanairship.messagecenter

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Lists the inbox messages' titles, bold while unread, and refills the list at onStart and, until
 * onStop, on each inbox change posted to the view; clearing the adapter with the view makes later
 * refreshes do nothing.
 */
abstract class MessageListFragment : Fragment() {

    private var adapter: ArrayAdapter<Message>? = null

    private val onInboxChanged: () -> Unit = {
        view?.post { showMessages() }
    }

    /** Called when the message with [messageId] is tapped. */
    abstract fun onMessageClicked(context: Context, messageId: String)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = ListView(context)
        val messages = object : ArrayAdapter<Message>(context, android.R.layout.simple_list_item_1) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent) as TextView
                val message = getItem(position)!!
                row.text = message.title
                row.setTypeface(null, if (message.isRead) Typeface.NORMAL else Typeface.BOLD)
                return row
            }
        }
        list.adapter = messages
        list.setOnItemClickListener { _, _, position, _ ->
            messages.getItem(position)?.let { onMessageClicked(requireContext(), it.id) }
        }
        adapter = messages
        return list
    }

    override fun onStart() {
        super.onStart()
        Inbox.addListener(onInboxChanged)
        showMessages()
    }

    override fun onStop() {
        Inbox.removeListener(onInboxChanged)
        super.onStop()
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    private fun showMessages() {
        val messages = adapter ?: return
        messages.clear()
        messages.addAll(Inbox.messages)
    }
}

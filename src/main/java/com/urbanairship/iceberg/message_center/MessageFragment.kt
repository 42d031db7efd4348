/*
 * Shows one Message Center message inside a child MessageViewFragment. onCreateView builds a
 * full-size container with a fixed id, and showMessage swaps a new message fragment into that
 * container, replacing whatever it held.
 */
package com.urbanairship.iceberg.message_center

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.urbanairship.iceberg.R
import com.urbanairship.messagecenter.MessageViewFragment

class MessageFragment : Fragment() {

    /**
     * A fixed id, so showMessage and onCreateView refer to the same container, and a message
     * restored after recreation finds it again.
     */
    private val containerId = R.id.messageFragmentContainer

    /**
     * Call this only after onCreateView, because the container must already exist.
     */
    fun showMessage(messageId: String) {
        val fragment = MessageViewFragment.newInstance(messageId)
        // commitNow runs the replacement before returning. Allowing state loss stops it from
        // throwing after the state is saved, but such a change may be lost on restore.
        childFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commitNowAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentContainerView(inflater.context).apply {
            id = containerId
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}

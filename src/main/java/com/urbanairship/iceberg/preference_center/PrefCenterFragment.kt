/*
 * Shows a child preference screen for the id that the activity-scoped view model emits, and swaps,
 * keeps or removes that child as the id changes. While the view is at least STARTED, each emitted
 * id goes through updateFragment, which picks between the content and empty states. The retry
 * button shows the loading state, refreshes the view model, then applies its current id. The child
 * reference is saved with the instance state and restored in onViewCreated.
 */
package com.urbanairship.iceberg.preference_center

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import actions.AirshipManager
import app.ui.preference.PreferenceFragment
import com.urbanairship.iceberg.R
import com.urbanairship.iceberg.databinding.FragmentPrefCenterBinding
import com.urbanairship.iceberg.extensions.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrefCenterFragment : BasePrefCenterFragment(R.layout.fragment_pref_center) {

    @Inject
    lateinit var airship: AirshipManager

    // Shared with the hosting activity
    private val viewModel: PrefCenterViewModel by activityViewModels {
        PrefCenterViewModel.Factory(airship)
    }

    /**
     * Set only in commit callbacks, so it always points at the child that has actually been
     * applied.
     */
    private var prefCenterFragment: PreferenceFragment? = null

    private val views: FragmentPrefCenterBinding by viewBinding(FragmentPrefCenterBinding::bind)

    /**
     * Null while no child is attached, which makes the next non-empty id trigger a replace.
     */
    private val prefCenterId: String?
        get() = prefCenterFragment?.arguments?.getString("pref_center_id")

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onViewCreated recover the restored child instead of losing track of it.
        prefCenterFragment?.let { fragment ->
            childFragmentManager.putFragment(outState, "pref_center_fragment", fragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the saved entry is missing or not a PreferenceFragment, the reference stays null.
        savedInstanceState?.let { state ->
            (childFragmentManager.getFragment(state, "pref_center_fragment"))
                ?.let { it as? PreferenceFragment }
                ?.let { fragment ->
                    prefCenterFragment = fragment
                }
        }

        views.retryButton.setOnClickListener {
            showLoading()
            viewModel.refresh {
                updateFragment(viewModel.prefCenterId.value)
            }
        }

        // Collection is cancelled when the view drops below STARTED and restarts when it returns.
        lifecycleScope.launch(Dispatchers.Main) {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.prefCenterId
                    .collect {
                        updateFragment(it)
                    }
            }
        }
    }

    private fun updateFragment(prefCenterId: String?) {
        if (!prefCenterId.isNullOrEmpty()) {
            // Example: with child "a" attached, an emitted "a" only shows content, while "b"
            // replaces the child.
            if (prefCenterId != this.prefCenterId) {
                val fragment = PreferenceFragment.newInstance(prefCenterId)
                childFragmentManager
                    .beginTransaction()
                    .replace(views.fragmentContainer.id, fragment)
                    .runOnCommit {
                        // Both the field and the visibility change only after the transaction is
                        // applied.
                        prefCenterFragment = fragment
                        showContent()
                    }
                    .commit()
            } else {
                // Already showing this preference center
                showContent()
            }
        } else {
            // Removal happens only if a child exists, but the empty state is shown either way.
            prefCenterFragment?.let { fragment ->
                childFragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .runOnCommit {
                        prefCenterFragment = null
                    }
                    .commit()
            }
            showEmpty()
        }
    }

    /**
     * Each of the three show methods leaves exactly one of the empty, loading and content views
     * visible.
     */
    private fun showEmpty() {
        views.loadingView.isGone = true
        views.fragmentContainer.isGone = true
        views.emptyView.isVisible = true
    }

    private fun showContent() {
        views.emptyView.isGone = true
        views.loadingView.isGone = true
        views.fragmentContainer.isVisible = true
    }

    private fun showLoading() {
        views.emptyView.isGone = true
        views.fragmentContainer.isGone = true
        views.loadingView.isVisible = true
    }

    companion object
}

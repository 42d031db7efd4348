/*
 * Creates a view binding from the fragment's view on first read, caches it, and clears the cache
 * when that view's lifecycle is destroyed. The next read after a new view is created therefore
 * builds a fresh binding.
 */
package com.urbanairship.iceberg.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class FragmentViewBindingLazy(
    val fragment: Fragment,
    private val viewBindingFactory: (View) -> ViewBinding,
) : ReadOnlyProperty<Fragment, ViewBinding> {
    private var binding: ViewBinding? = null

    init {
        // Once the fragment is created, every new view lifecycle published by
        // viewLifecycleOwnerLiveData gets an observer that empties the cache on its destruction.
        fragment.lifecycleScope.launchWhenCreated {
            fragment.viewLifecycleOwnerLiveData.observe(fragment) {
                it.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        binding = null
                    }
                })
            }
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): ViewBinding {
        binding?.let { return it }

        // INITIALIZED is above only DESTROYED among lifecycle states, so this rejects reads only
        // once the view lifecycle is destroyed.
        if (!fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                Lifecycle.State.INITIALIZED
            )
        ) {
            error("viewBinding property delegate '${property.name}' accessed before onCreateView()")
        }
        // requireView supplies the current view; the result is stored so later reads return the
        // same binding until it is cleared.
        return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
}

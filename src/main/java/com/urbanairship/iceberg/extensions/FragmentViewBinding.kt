/*
 * Lets a fragment declare a read-only view binding property, built from its view by the given
 * factory and cached.
 */
package com.urbanairship.iceberg.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

public fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T,
): ReadOnlyProperty<Fragment, T> = FragmentViewBindingLazy(
    this,
    viewBindingFactory
) as ReadOnlyProperty<Fragment, T>

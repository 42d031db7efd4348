/*
 * Checks the viewBinding delegate on a fragment. The binding must wrap the fragment's current
 * view, and the same binding object must be returned while that view lives. A new binding must be
 * made after the view is destroyed and created again. RootBinding just wraps the root view, so no
 * layout is inflated.
 */
package com.urbanairship.iceberg.extensions

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragmentViewBindingTest {

    /**
     * A binding with no layout: its root is whatever view it is built from, which lets the test
     * compare it directly with requireView().
     */
    class RootBinding(private val root: View) : ViewBinding {
        override fun getRoot(): View = root
    }

    class BoundFragment : Fragment() {
        /**
         * The delegate is given the constructor reference, so it builds a RootBinding from the
         * fragment's view.
         */
        val binding: RootBinding by viewBinding(::RootBinding)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun bindsTheViewAndClearsWhenTheViewIsDestroyed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BoundFragment()
        // commitNow runs the add synchronously, so the fragment's view exists once it returns;
        // android.R.id.content is the activity's content frame.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs any main-looper tasks the transaction left pending.
        ShadowLooper.idleMainLooper()

        val first = fragment.binding
        assertSame(fragment.requireView(), first.root)
        // A second read returns the cached binding, not a new one.
        assertSame(first, fragment.binding)

        // Detaching destroys the fragment's view; attaching creates a new one.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        ShadowLooper.idleMainLooper()

        val second = fragment.binding
        // A different object shows the old binding was dropped when the first view was destroyed,
        // not reused for the new view.
        assertNotSame(first, second)
        assertSame(fragment.requireView(), second.root)
    }
}

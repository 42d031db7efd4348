// Stand-in for AndroidViewBinding of androidx.compose.ui:ui-viewbinding, which Maven Central does
// not serve: the one composable the app calls, written from its calls.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding

/**
 * Shows the root of a view binding made by [factory] (inflated in the composition's context, so
 * fragments named in the layout join the activity's fragment manager); [update] runs on the
 * binding after inflation and on every recomposition.
 */
@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    // The binding made for the current view, read back by update.
    val bindingRef = remember { arrayOfNulls<ViewBinding>(1) }
    AndroidView(
        factory = { context ->
            factory(LayoutInflater.from(context), FrameLayout(context), false).also { bindingRef[0] = it }.root
        },
        modifier = modifier,
        update = {
            @Suppress("UNCHECKED_CAST")
            (bindingRef[0] as T).update()
        },
        onRelease = { root ->
            // Fragments inflated with the layout leave with it, so the next inflation adds new ones
            // instead of finding these by id. After the state is saved they stay, to be restored.
            root.allViews.filterIsInstance<FragmentContainerView>().forEach { container ->
                val fragment = container.getFragment<Fragment?>() ?: return@forEach
                val manager = fragment.parentFragmentManager
                if (!manager.isStateSaved) {
                    manager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
                }
            }
        },
    )
}

/*
 * An abstract fragment component that combines Hilt's fragment component, the default view model
 * factory entry point and the generated component marker.
 */
package app.di;

import com.urbanairship.iceberg.preference_center.PrefCenterFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/** The interfaces and injections that FragmentCImpl supplies. */
public abstract class FragmentBase implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
  /**
   * The one injection method declared here; an implementation fills the fields of the given
   * PrefCenterFragment.
   */
  public abstract void injectPrefCenterFragment(PrefCenterFragment fragment);
}

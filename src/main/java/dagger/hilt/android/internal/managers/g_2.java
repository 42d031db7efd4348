package dagger.hilt.android.internal.managers;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.GeneratedComponentManager;
import gg.FragmentBuilder;

/** Builds a fragment's component under its host activity's component, on first use. */
public final class g_2 {

  /** An activity component hands out fragment component builders. */
  public interface a_2 {
    FragmentBuilder g();
  }

  private final Fragment fragment;

  private volatile Object component;

  private final Object componentLock = new Object();

  public g_2(Fragment fragment) {
    this.fragment = fragment;
  }

  public Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          Object host = fragment.getHost();
          if (!(host instanceof GeneratedComponentManager)) {
            throw new IllegalStateException("The fragment " + fragment + " is not hosted by an injected activity: " + host);
          }
          component = ((a_2) ((GeneratedComponentManager<?>) host).generatedComponent()).g().fragment(fragment).build();
        }
      }
    }
    return component;
  }
}

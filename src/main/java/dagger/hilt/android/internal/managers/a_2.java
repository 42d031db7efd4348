package dagger.hilt.android.internal.managers;

import androidx.activity.ComponentActivity;

import gg.ActivityBuilder;

/** Builds an activity's component, under the activity's retained component, on first use. */
public final class a_2 {

  /** A retained component hands out activity component builders. */
  public interface a_3 {
    ActivityBuilder b();
  }

  private final ComponentActivity activity;

  private final b_2 retainedComponentManager;

  private volatile Object component;

  private final Object componentLock = new Object();

  public a_2(ComponentActivity activity) {
    this.activity = activity;
    this.retainedComponentManager = new b_2(activity);
  }

  public Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = ((a_3) retainedComponentManager.generatedComponent()).b().activity(activity).build();
        }
      }
    }
    return component;
  }
}

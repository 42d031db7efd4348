package dagger.hilt.android.internal.managers;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cg.RetainedScopeLifecycle;
import gg.ActivityRetainedBuilder;

/**
 * Holds an activity's retained component in a view model of that activity, so the component
 * survives configuration changes and its lifecycle is cleared when the activity finishes.
 */
public final class b_2 {

  /** The lifecycle of a retained component. */
  public interface d_2 {
    RetainedScopeLifecycle a();
  }

  /** The application component hands out retained component builders. */
  public interface RetainedComponentBuilderEntryPoint {
    ActivityRetainedBuilder retainedComponentBuilder();
  }

  static final class RetainedComponentHolder extends ViewModel {
    final Object component;

    RetainedComponentHolder(Object component) {
      this.component = component;
    }

    @Override
    protected void onCleared() {
      super.onCleared();
      ((d_2) component).a().dispatchOnCleared();
    }
  }

  private final ComponentActivity activity;

  private volatile Object component;

  private final Object componentLock = new Object();

  public b_2(ComponentActivity activity) {
    this.activity = activity;
  }

  public Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
              ActivityRetainedBuilder builder = ((RetainedComponentBuilderEntryPoint) e_2.a(activity)).retainedComponentBuilder();
              return (T) new RetainedComponentHolder(builder.build());
            }
          }).get(RetainedComponentHolder.class).component;
        }
      }
    }
    return component;
  }
}

package app.di;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.ActivityComponentEntryPoint;
import dagger.hilt.android.internal.managers.a_2;
import dagger.hilt.internal.GeneratedComponentManager;
import hg.ViewModelFactory;

/**
 * Base of the injected activities (what the DI plugin would generate): builds the activity
 * component through IcebergComponent, injects the activity, and makes the component's view models
 * the activity's default ones.
 */
public abstract class InjectingActivity extends FragmentActivity implements GeneratedComponentManager<Object> {
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  protected InjectingActivity() {
    // ComponentActivity.onCreate runs this listener first, so a subclass finds its fields set as
    // soon as its call to super.onCreate returns.
    addOnContextAvailableListener(context -> injectIfNeeded());
  }

  protected final a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new a_2(this);
        }
      }
    }
    return componentManager;
  }

  /**
   * The activity component as Hilt's entry points see it, so the library's hiltViewModel()
   * builds the component's view models.
   */
  @Override
  public final Object generatedComponent() {
    return new ActivityComponentEntryPoint(componentManager().generatedComponent());
  }

  private void injectIfNeeded() {
    if (!injected) {
      injected = true;
      inject((ActivityBase) componentManager().generatedComponent());
    }
  }

  protected abstract void inject(ActivityBase component);

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ((ViewModelFactory.Owner) componentManager().generatedComponent()).viewModelComponentBuilder().wrap(super.getDefaultViewModelProviderFactory());
  }
}

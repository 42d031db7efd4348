package app.di;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the injected activities (what the DI plugin would generate): builds the activity
 * component through IcebergComponent, injects the activity, and makes the component's view models
 * the activity's default ones.
 */
public abstract class InjectingActivity extends FragmentActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  protected InjectingActivity() {
    // ComponentActivity.onCreate runs this listener first, so a subclass finds its fields set as
    // soon as its call to super.onCreate returns.
    addOnContextAvailableListener(context -> injectIfNeeded());
  }

  protected final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

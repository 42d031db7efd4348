/*
 * Application base that owns the root dependency component and injects the IcebergApplication
 * subclass once, from onCreate. The supplier builds IcebergComponent around this application, and
 * generatedComponent returns the manager's component. injectIfNeeded uses that component to fill
 * the application's fields.
 */
package app.di;

import android.app.Application;

import com.urbanairship.iceberg.IcebergApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ComponentApplication extends Application implements GeneratedComponentManager<Object> {
  private final ApplicationComponentManager componentManager;

  private boolean injected = false;

  public ComponentApplication() {
    // The supplier captures this application, but the component is built from it only when the
    // manager asks for one.
    this.componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        return IcebergComponent.builder()
            .setApplicationModule(new ApplicationContextModule(ComponentApplication.this))
            .build();
      }
    });
  }

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before the injection call, so a later call skips injection even if the
      // first attempt threw.
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectIcebergApplication(UnsafeCasts.<IcebergApplication>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so a subclass that calls super.onCreate first can read
    // its injected fields right afterward.
    injectIfNeeded();
    super.onCreate();
  }
}

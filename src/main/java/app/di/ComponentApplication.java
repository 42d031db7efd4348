package app.di;

import android.app.Application;

import com.urbanairship.iceberg.IcebergApplication;

import ig.ApplicationModule;
import jg.ComponentOwner;
import jg.Injections;

public abstract class ComponentApplication extends Application implements ComponentOwner {
  private final dagger.hilt.android.internal.managers.d_2 componentManager;

  private boolean injected = false;

  /**
   * The callback builds the component with this application as the module's input. It runs only
   * when componentManager calls get, never during construction.
   */
  public ComponentApplication() {
    this.componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.f_2() {
      @Override
      public Object get() {
        return IcebergComponent.builder()
            .setApplicationModule(new ApplicationModule(ComponentApplication.this))
            .build();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.d_2 getComponentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().b();
  }

  /**
   * The flag is set before injecting, so a repeated or nested call does nothing. A failed
   * injection is not retried.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectIcebergApplication(Injections.<IcebergApplication>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes first, so a subclass that calls super.onCreate before its own work finds its
    // fields already set.
    injectIfNeeded();
    super.onCreate();
  }
}

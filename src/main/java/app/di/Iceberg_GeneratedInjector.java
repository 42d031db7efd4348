/*
 * An abstract type that joins the application and install receiver injectors with Hilt's
 * activity-retained builder entry point, so one component object can be cast to any of them.
 */
package app.di;

import java.util.Set;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/** The application component: what ComponentApplication.generatedComponent returns. */
public abstract class Iceberg_GeneratedInjector implements ApplicationInjector, InstallReceiverInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
  /**
   * Returns a raw Set of view model lifecycles, and its element type is not stated here.
   */
  public abstract Set getViewModelLifecycles();
}

/*
 * Exposes ExperimentConfigurationViewModel's fully qualified class name through a static method on
 * a holder that cannot be instantiated.
 */
package app.guides.components;

import com.urbanairship.iceberg.guides.components.ExperimentConfigurationViewModel;

public final class ExperimentComponentsModule {
  private ExperimentComponentsModule() {
  }

  public static String provideExperimentConfigurationViewModelKey() {
    return ExperimentConfigurationViewModel.class.getName();
  }
}

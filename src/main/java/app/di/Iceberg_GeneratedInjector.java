package app.di;

import java.util.Set;

import jg.GeneratedComponentHolder;

/** The application component: what ComponentApplication.generatedComponent returns. */
public abstract class Iceberg_GeneratedInjector implements ApplicationInjector, InstallReceiverInjector, dagger.hilt.android.internal.managers.b_2.RetainedComponentBuilderEntryPoint, GeneratedComponentHolder {
  public abstract Set getViewModelLifecycles();
}

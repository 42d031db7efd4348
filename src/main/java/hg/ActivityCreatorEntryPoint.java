package hg;

import java.util.Set;

import gg.ViewModelBuilder;

/** What an activity component offers for building view models: their keys and a builder. */
public interface ActivityCreatorEntryPoint {
  Set<String> getViewModelKeys();

  ViewModelBuilder getViewModelComponentBuilder();
}

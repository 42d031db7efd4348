package hg;

import java.util.Set;

import gg.ViewModelBuilder;

public final class ViewModelFactories {
  private ViewModelFactories() {
  }

  public static ViewModelFactory.FactoryProvider create(Set<String> keys, ViewModelBuilder builder) {
    return new ViewModelFactory.FactoryProvider(keys, builder);
  }
}

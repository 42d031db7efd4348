package hg;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Set;

import cg.ViewModelScopeLifecycle;
import gg.ViewModelBuilder;
import mg.ValueProvider;

/**
 * Default view model factory of an injected activity or fragment. A view model whose class name
 * is one of the component's keys is built by a new view model component, with a saved state
 * handle made from the creation extras; any other class goes to the delegate.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {

  /** An activity or fragment component that hands out view model factories. */
  public interface Owner {
    FactoryProvider viewModelComponentBuilder();
  }

  /** Wraps the platform's default factory of an activity or fragment. */
  public static final class FactoryProvider {
    private final Set<String> keys;

    private final ViewModelBuilder builder;

    FactoryProvider(Set<String> keys, ViewModelBuilder builder) {
      this.keys = keys;
      this.builder = builder;
    }

    public ViewModelProvider.Factory wrap(ViewModelProvider.Factory delegate) {
      return new ViewModelFactory(keys, delegate, builder);
    }
  }

  private final Set<String> keys;

  private final ViewModelProvider.Factory delegate;

  private final ViewModelBuilder builder;

  private ViewModelFactory(Set<String> keys, ViewModelProvider.Factory delegate,
      ViewModelBuilder builder) {
    this.keys = keys;
    this.delegate = delegate;
    this.builder = builder;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
    if (!keys.contains(modelClass.getName())) {
      return delegate.create(modelClass, extras);
    }
    ViewModelScopeLifecycle lifecycle = new ViewModelScopeLifecycle();
    ValueProvider provider = (ValueProvider) builder
        .savedStateHandle(SavedStateHandleSupport.createSavedStateHandle(extras))
        .viewModelLifecycle(lifecycle)
        .build()
        .getHiltViewModelMap()
        .get(modelClass.getName());
    if (provider == null) {
      throw new IllegalStateException("No provider for view model " + modelClass.getName());
    }
    T viewModel = (T) provider.get();
    viewModel.addCloseable((AutoCloseable) lifecycle::dispatchOnCleared);
    return viewModel;
  }
}

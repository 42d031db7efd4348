package dagger.hilt.android.internal.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.di.ViewModelBase;
import cg.ViewModelScopeLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.g_2;
import dagger.hilt.internal.GeneratedComponent;
import gg.FragmentBuilder;
import gg.ViewModelBuilder;
import hg.ActivityCreatorEntryPoint;
import mg.ValueProvider;

/**
 * An activity component of app.di.IcebergComponent as Hilt's own entry points see it. The
 * library's hiltViewModel() reaches the activity through EntryPoints.get; this answers with the
 * component's view model keys and builds its view models, for the activity and for each
 * navigation back stack entry. Fragment builders pass through.
 */
public final class ActivityComponentEntryPoint implements GeneratedComponent, HiltViewModelFactory.ActivityCreatorEntryPoint, g_2.a_2 {
  private final Object component;

  public ActivityComponentEntryPoint(Object component) {
    this.component = component;
  }

  @Override
  public FragmentBuilder g() {
    return ((g_2.a_2) component).g();
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    Map<Class<?>, Boolean> keys = new HashMap<>();
    for (String name : ((ActivityCreatorEntryPoint) component).getViewModelKeys()) {
      keys.put(classNamed(name), true);
    }
    return keys;
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    final ViewModelBuilder builder = ((ActivityCreatorEntryPoint) component).getViewModelComponentBuilder();
    return new ViewModelComponentBuilder() {
      @Override
      public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        builder.savedStateHandle(handle);
        return this;
      }

      @Override
      public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        ViewModelScopeLifecycle scopeLifecycle = new ViewModelScopeLifecycle();
        lifecycle.addOnClearedListener(scopeLifecycle::dispatchOnCleared);
        builder.viewModelLifecycle(scopeLifecycle);
        return this;
      }

      @Override
      public ViewModelComponent build() {
        return new ViewModelEntryPoint(builder.build());
      }
    };
  }

  private static Class<?> classNamed(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException("No view model class " + name, e);
    }
  }

  /** A view model component of the graph, as Hilt's view model factory reads it. */
  private static final class ViewModelEntryPoint implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    private final ViewModelBase component;

    ViewModelEntryPoint(ViewModelBase component) {
      this.component = component;
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      Map<Class<?>, Provider<ViewModel>> providers = new HashMap<>();
      for (Object entry : component.getHiltViewModelMap().entrySet()) {
        final Map.Entry<?, ?> binding = (Map.Entry<?, ?>) entry;
        providers.put(classNamed((String) binding.getKey()), () -> (ViewModel) ((ValueProvider) binding.getValue()).get());
      }
      return providers;
    }

    /** The graph has no view models built with assisted arguments. */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }
  }
}

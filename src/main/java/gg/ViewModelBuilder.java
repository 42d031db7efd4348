package gg;

import androidx.lifecycle.SavedStateHandle;

import app.di.ViewModelBase;
import cg.ViewModelScopeLifecycle;

public interface ViewModelBuilder {
  ViewModelBuilder savedStateHandle(SavedStateHandle handle);

  ViewModelBuilder viewModelLifecycle(ViewModelScopeLifecycle lifecycle);

  ViewModelBase build();
}

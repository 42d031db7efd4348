package com.urbanairship.iceberg.preference_center;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.di.FragmentBase;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of PrefCenterFragment (what the DI plugin would generate): injects it through its host
 * activity's component when it is attached, and makes the component's view models its default
 * ones.
 */
public abstract class BasePrefCenterFragment extends Fragment implements GeneratedComponentManager<Object> {
  private FragmentComponentManager componentManager;

  private boolean injected = false;

  protected BasePrefCenterFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new FragmentComponentManager(this);
    }
    return componentManager.generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (!injected) {
      injected = true;
      ((FragmentBase) generatedComponent()).injectPrefCenterFragment(UnsafeCasts.<PrefCenterFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

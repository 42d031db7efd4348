package app.di;

import java.util.Map;

import jg.GeneratedComponentHolder;

/** A view model component: its view model providers, keyed by view model class name. */
public abstract class ViewModelBase implements GeneratedComponentHolder {
  public abstract Map getHiltViewModelMap();
}

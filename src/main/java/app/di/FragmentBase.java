package app.di;

import com.urbanairship.iceberg.preference_center.PrefCenterFragment;

import hg.ViewModelFactory;
import jg.GeneratedComponentHolder;

/** The interfaces and injections that FragmentCImpl supplies. */
public abstract class FragmentBase implements ViewModelFactory.Owner, GeneratedComponentHolder {
  public abstract void injectPrefCenterFragment(PrefCenterFragment fragment);
}

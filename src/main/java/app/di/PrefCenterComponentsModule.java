/*
 * Supplies the fully qualified class name of PrefCenterViewModel as a string key, through one
 * static call.
 */
package app.di;

import com.urbanairship.iceberg.preference_center.PrefCenterViewModel;

public final class PrefCenterComponentsModule {
  private PrefCenterComponentsModule() {
  }

  public static String providePrefCenterViewModelKey() {
    return PrefCenterViewModel.class.getName();
  }
}

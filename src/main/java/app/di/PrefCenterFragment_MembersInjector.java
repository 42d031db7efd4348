/*
 * Assigns the given AirshipManager to PrefCenterFragment's airship field, through a single static
 * setter on a class with no instances.
 */
package app.di;

import actions.AirshipManager;
import com.urbanairship.iceberg.preference_center.PrefCenterFragment;

public final class PrefCenterFragment_MembersInjector {
  private PrefCenterFragment_MembersInjector() {
  }

  public static void injectAirship(PrefCenterFragment instance, AirshipManager airship) {
    instance.airship = airship;
  }
}

/*
 * Assigns the supplied AirshipManager to the install receiver's mAirshipManager field, through a
 * static-only helper that stores nothing itself.
 */
package app.di;

import actions.AirshipManager;
import com.urbanairship.iceberg.IcebergInstallReceiver;

public final class InstallReceiver_MembersInjector {
  private InstallReceiver_MembersInjector() {
  }

  public static void injectMAirshipManager(IcebergInstallReceiver instance, AirshipManager airshipManager) {
    instance.mAirshipManager = airshipManager;
  }
}

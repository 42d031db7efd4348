/*
 * Writes the given PlatformManager into LauncherActivity's platformManager field, through a static
 * helper with no instances.
 */
package app.di;

import actions.PlatformManager;
import com.urbanairship.iceberg.LauncherActivity;

public final class LauncherActivity_MembersInjector {
  private LauncherActivity_MembersInjector() {
  }

  public static void injectPlatformManager(LauncherActivity instance, PlatformManager platformManager) {
    instance.platformManager = platformManager;
  }
}

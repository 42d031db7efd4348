/*
 * Two static setters write the Navigator and the PlatformManager into MainActivity's fields. Each
 * sets only its own field, so a caller runs both, in either order, to fill the activity.
 */
package app.di;

import actions.PlatformManager;
import com.urbanairship.iceberg.MainActivity;
import com.urbanairship.iceberg.Navigator;

public final class MainActivity_MembersInjector {
  private MainActivity_MembersInjector() {
  }

  public static void injectNavigator(MainActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPlatformManager(MainActivity instance, PlatformManager platformManager) {
    instance.platformManager = platformManager;
  }
}

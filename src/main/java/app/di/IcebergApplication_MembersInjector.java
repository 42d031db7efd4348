/*
 * Sets the application's mPlatformManager field directly to the supplied PlatformManager; the
 * helper is static-only and keeps no reference of its own.
 */
package app.di;

import actions.PlatformManager;
import com.urbanairship.iceberg.IcebergApplication;

public final class IcebergApplication_MembersInjector {
  private IcebergApplication_MembersInjector() {
  }

  public static void injectMPlatformManager(IcebergApplication instance, PlatformManager platformManager) {
    instance.mPlatformManager = platformManager;
  }
}

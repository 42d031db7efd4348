/*
 * Declares the single call that injects the fields of a LauncherActivity.
 */
package app.di;

import com.urbanairship.iceberg.LauncherActivity;

public interface LauncherActivityInjector {
  void injectLauncherActivity(LauncherActivity activity);
}

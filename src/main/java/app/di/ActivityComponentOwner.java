package app.di;

import com.urbanairship.iceberg.LauncherActivity;

public interface ActivityComponentOwner {
  void injectLauncherActivity(LauncherActivity activity);
}

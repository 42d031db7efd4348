package app.di;

import com.urbanairship.iceberg.login.LoginActivity;

public interface ActivityInjector {
  void injectLoginActivity(LoginActivity activity);
}

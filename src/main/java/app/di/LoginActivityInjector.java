/*
 * Declares the single call that injects the fields of a LoginActivity.
 */
package app.di;

import com.urbanairship.iceberg.login.LoginActivity;

public interface LoginActivityInjector {
  void injectLoginActivity(LoginActivity activity);
}

/*
 * Supplies the fully qualified class name of LoginViewModel as a string key.
 */
package app.di;

import com.urbanairship.iceberg.login.login.LoginViewModel;

public final class LoginComponentsModule {
  private LoginComponentsModule() {
  }

  public static String provideLoginViewModelKey() {
    return LoginViewModel.class.getName();
  }
}

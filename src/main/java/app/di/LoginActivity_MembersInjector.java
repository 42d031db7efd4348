/*
 * Assigns the supplied Navigator to LoginActivity's navigator field through one static method; the
 * class cannot be instantiated.
 */
package app.di;

import com.urbanairship.iceberg.Navigator;
import com.urbanairship.iceberg.login.LoginActivity;

public final class LoginActivity_MembersInjector {
  private LoginActivity_MembersInjector() {
  }

  public static void injectNavigator(LoginActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}

/*
 * Returns the SharedPreferences that ServiceProvider gives for the passed Application; only the
 * static method is used.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

public final class ApplicationPreferencesModule {
  private ApplicationPreferencesModule() {
  }

  public static SharedPreferences providePreferences(Application application) {
    return ServiceProvider.INSTANCE.getPreferences(application);
  }
}

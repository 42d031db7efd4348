/*
 * Returns the SharedPreferences that CredentialStore's PrefsProvider opens for the given context,
 * through a static-only holder.
 */
package app.credentials;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesModule {
  private SharedPreferencesModule() {
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    return CredentialStore.PrefsProvider.INSTANCE.openPrefs(context);
  }
}

/*
 * Returns the DataStore of Preferences that ServiceProvider hands out for the given context,
 * through a single static call on a class that cannot be instantiated.
 */
package app.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

public final class DataStoreModule_Companion_ProvideDataStoreFactory {
  private DataStoreModule_Companion_ProvideDataStoreFactory() {
  }

  public static DataStore<Preferences> provideDataStore(Context context) {
    return ServiceProvider.INSTANCE.getDataStore(context);
  }
}

/*
 * Factory functions that hand out Android services and storage for a given context. Each call
 * fetches or builds its result anew, and the object keeps no state between calls.
 */
package app.di

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

/**
 * A helper class for creating service dependencies.
 */
object ServiceProvider {

    fun getClipboardManager(context: Context): ClipboardManager {
        // The system service is looked up on every call and cast to ClipboardManager.
        return context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    fun getPreferences(application: Application): SharedPreferences {
        // MODE_PRIVATE keeps this preferences file readable only by this app.
        return application
            .getSharedPreferences(
                "com.urbanairship.iceberg.ground_control",
                Context.MODE_PRIVATE
            )
    }

    fun getDataStore(context: Context): DataStore<Preferences> {
        // produceFile is a lambda, so the "content" preferences file under the app's files
        // directory is resolved only when the store first needs it.
        return PreferenceDataStoreFactory.create(
            produceFile = { context.preferencesDataStoreFile("content") }
        )
    }
}

package testing

import app.credentials.AirshipCredentials
import app.credentials.ApptimizeCredentials
import app.credentials.CredentialStore
import com.urbanairship.iceberg.IcebergApplication

/** Stores US-site credentials as a finished login leaves them (Apptimize's only when a key is given). */
fun IcebergApplication.storeCredentials(appKey: String, appSecret: String, apptimizeKey: String? = null): CredentialStore =
    CredentialStore(CredentialStore.PrefsProvider.openPrefs(this)).apply {
        saveCredentials(AirshipCredentials(appKey, appSecret, "US", "go.airship.com"))
        apptimizeKey?.let { saveCredentials(ApptimizeCredentials(it, "US")) }
    }

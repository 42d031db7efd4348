package app.guide

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.credentials.AirshipCredentials
import app.credentials.ApptimizeCredentials
import app.credentials.CredentialStore
import com.urbanairship.iceberg.IcebergApplication
import com.urbanairship.iceberg.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class GuideScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: IcebergApplication = ApplicationProvider.getApplicationContext()

    @Test
    fun scratch() {
        val store = CredentialStore(CredentialStore.PrefsProvider.openPrefs(app))
        store.saveCredentials(AirshipCredentials("guideAppKey", "guideAppSecret", "US", "go.airship.com"))
        store.saveCredentials(ApptimizeCredentials("guideApptimizeKey", "US"))
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForIdle()
            println(compose.onRoot(useUnmergedTree = false).printToString())
        }
    }
}

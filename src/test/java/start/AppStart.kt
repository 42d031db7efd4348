/*
 * Runs the app with no device and captures its first real screen as text and as a picture. The
 * steps must run in order: the API server starts before any credentials are stored and before the
 * managers start. The launcher is set up before the intent it forwards can be read. The main
 * looper and Compose are pumped before anything is captured, and the server is stopped at the end.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.credentials.AirshipCredentials
import app.credentials.ApptimizeCredentials
import app.credentials.CredentialStore
import com.urbanairship.iceberg.IcebergApplication
import com.urbanairship.iceberg.LauncherActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import webapi.PlatformApiServer

/**
 * The README's start command (scripts/start.sh): this machine has no device, so the app runs under
 * Robolectric. It starts the stand-in web API, launches LauncherActivity, lets the app settle, then
 * writes the text on the screen to target/start/screen.txt and a picture to target/start/screen.png.
 * With -Dstart.loggedIn=true the first demo app of the stand-ins' registry is stored first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AppStart {
    /**
     * The empty rule launches no activity itself: the test builds its own activities and uses the
     * rule only to wait for idle and to read semantics trees.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        PlatformApiServer.start()
        val app: IcebergApplication = ApplicationProvider.getApplicationContext()
        // Only the exact string "true" takes this branch; any other value, or no property at all,
        // starts logged out.
        if (System.getProperty("start.loggedIn") == "true") {
            // first() throws NoSuchElementException if the registry holds no apps.
            val demo = PlatformApiServer.registry.apps.first()
            val store = CredentialStore(CredentialStore.PrefsProvider.openPrefs(app))
            store.saveCredentials(AirshipCredentials(demo.appKey, demo.appSecret, demo.site, "go.airship.com"))
            store.saveCredentials(ApptimizeCredentials(demo.apptimizeAppKey, demo.site))
            app.mPlatformManager.airshipManager.start()
            app.mPlatformManager.apptimizeManager.start()
        }
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // This is null if the launcher started nothing, and component!! throws if the intent names
        // no component, so the run stops here unless the launcher forwards explicitly.
        val intent = shadowOf(launcher).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<android.app.Activity>
        // The class is resolved by name and built with the same intent, so the intent's extras
        // reach it.
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // Twenty rounds of 100 ms move the paused main looper 2 seconds forward, waiting for
        // Compose after each round.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); compose.waitForIdle() }

        val out = File("target/start").apply { mkdirs() }
        // The first line of screen.txt is the activity's simple class name.
        val lines = mutableListOf(activity.javaClass.simpleName)
        // Depth-first, so a node's own texts come before its children's.
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { lines += it.text }
            node.children.forEach(::collect)
        }
        // Walks every root, such as dialogs and popups. The unmerged tree lists texts per node
        // rather than merged into a parent.
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::collect)
        File(out, "screen.txt").writeText(lines.joinToString("\n", postfix = "\n"))
        val view = activity.window.decorView
        // This needs a laid-out decor view, because createBitmap throws on a width or height of 0.
        // At 360x640dp and xxhdpi (density 3) this is expected to be 1080x1920 px.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect.
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        PlatformApiServer.stop()
    }
}

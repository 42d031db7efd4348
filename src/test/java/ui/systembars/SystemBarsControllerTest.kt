/*
 * Drives SystemBarsController on a real activity window under Robolectric. After each setter it
 * reads back the window's bar colour and the insets controller's light-appearance flags.
 */
package ui.systembars

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A plain Application is used, so no app-specific application class is created.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SystemBarsControllerTest {
    @Test
    fun setsColoursAndIconAppearanceOnTheWindow() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val window = activity.window
        val bars = SystemBarsController(window.decorView, window)
        val insets = WindowCompat.getInsetsController(window, window.decorView)

        // The assertion ties isDark = true to a light-appearance status bar, that is, one drawn
        // with dark icons.
        bars.setStatusBar(color = Color.White, isDark = true)
        assertEquals(Color.White.toArgb(), window.statusBarColor)
        assertTrue(insets.isAppearanceLightStatusBars)

        // Without an icon flag, the navigation bar is expected to keep light appearance off.
        bars.setNavigationBar(color = Color.Black)
        assertEquals(Color.Black.toArgb(), window.navigationBarColor)
        assertFalse(insets.isAppearanceLightNavigationBars)

        // enableScrim = false is expected to switch off the system's contrast enforcement on the
        // navigation bar.
        bars.setNavigationBarColor(Color.Red, useDarkIcons = true, enableScrim = false)
        assertEquals(Color.Red.toArgb(), window.navigationBarColor)
        assertTrue(insets.isAppearanceLightNavigationBars)
        assertFalse(window.isNavigationBarContrastEnforced)
    }
}

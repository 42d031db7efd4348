package ui.systembars

import android.content.Context
import android.content.ContextWrapper
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalView

/**
 * Scrim laid over a colour that needs dark icons when the system cannot draw them.
 */
private val BlackScrim = Color(0f, 0f, 0f, 0.3f)
private val BlackScrimmed: (Color) -> Color = { original -> BlackScrim.compositeOver(original) }

/**
 * Sets the colours and the icon appearance of the status and navigation bars.
 */
interface SystemBars {
    fun setStatusBarColor(
        color: Color,
        useDarkIcons: Boolean = color.luminance() > 0.5f,
        transformColorForLightContent: (Color) -> Color = BlackScrimmed,
    )

    fun setNavigationBarColor(
        color: Color,
        useDarkIcons: Boolean = color.luminance() > 0.5f,
        enableScrim: Boolean = true,
        transformColorForLightContent: (Color) -> Color = BlackScrimmed,
    )
}

/**
 * The system bars of the window this composition is drawn in.
 */
@Composable
fun rememberSystemBarsState(): SystemBars {
    val view = LocalView.current
    return remember(view) { SystemBarsController(view, view.context.findActivity()?.window) }
}

/**
 * [isDark] asks for dark icons, for a light bar colour.
 */
fun SystemBars.setStatusBar(color: Color, isDark: Boolean = color.luminance() > 0.5f) =
    setStatusBarColor(color = color, useDarkIcons = isDark)

fun SystemBars.setNavigationBar(color: Color, isDark: Boolean = color.luminance() > 0.5f) =
    setNavigationBarColor(color = color, useDarkIcons = isDark)

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

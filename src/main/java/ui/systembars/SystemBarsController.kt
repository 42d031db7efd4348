/*
 * Applies colors and icon appearance to a window's status and navigation bars through a
 * WindowCompat insets controller bound to the given view. Each color setter first requests light
 * or dark icons, then reads back the controller's light-appearance flag. If dark icons were
 * requested but the flag is not true, the color goes through the caller's transform before being
 * written as ARGB. With a null window, every call does nothing.
 */
package ui.systembars

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

class SystemBarsController(
    private val view: View,
    private val window: Window?,
) : SystemBars {

    private val insetsController = window?.let {
        WindowCompat.getInsetsController(it, view)
    }

    override fun setNavigationBarColor(
        color: Color,
        useDarkIcons: Boolean,
        enableScrim: Boolean,
        transformColorForLightContent: (Color) -> Color,
    ) {
        // Must run before the color branch below, because that branch reads back the appearance
        // set here.
        setAppearanceLightNavigationBars(useDarkIcons)
        setNavigationBarContrastEnforced(enableScrim)
        window?.apply {
            // Dark icons were requested but could not be applied, so adjust the color instead
            navigationBarColor = (
                if (useDarkIcons && this@SystemBarsController.insetsController?.isAppearanceLightNavigationBars != true) {
                    transformColorForLightContent(color)
                } else {
                    color
                }
            ).toArgb()
        }
    }

    override fun setStatusBarColor(
        color: Color,
        useDarkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color,
    ) {
        // Set first, as for the navigation bar, so the read-back below sees the requested
        // appearance.
        setAppearanceLightStatusBars(useDarkIcons)
        window?.apply {
            // Dark icons were requested but could not be applied, so adjust the color instead
            statusBarColor = (
                if (useDarkIcons && this@SystemBarsController.insetsController?.isAppearanceLightStatusBars != true) {
                    transformColorForLightContent(color)
                } else {
                    color
                }
            ).toArgb()
        }
    }

    fun setNavigationBarContrastEnforced(enforceContrast: Boolean) {
        // Window.isNavigationBarContrastEnforced exists only from API 29 (Q), so older versions
        // skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isNavigationBarContrastEnforced = enforceContrast
        }
    }

    fun setAppearanceLightNavigationBars(lightIcons: Boolean) {
        insetsController?.isAppearanceLightNavigationBars = lightIcons
    }

    fun setAppearanceLightStatusBars(lightIcons: Boolean) {
        insetsController?.isAppearanceLightStatusBars = lightIcons
    }
}

/*
 * Defines the app's Material 3 themes and a few extra colors. AppTheme picks lightColors or
 * darkColors from the system dark-mode setting. LoginTheme always applies one dark-based login
 * scheme with its own typography. The ColorScheme extensions supply colors and a brush that the
 * scheme has no slot for. They are composable, so they must be called during composition. None of
 * them reads its receiver, so their result follows the system setting even inside LoginTheme.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

private val lightColors = lightColorScheme(
    primary = Primary,
    secondary = Secondary,
    onSecondary = Highlight,
    secondaryContainer = LightOutline,
    onSecondaryContainer = LightOnSecondaryContainer,
    surfaceVariant = LightSurfaceVariant,
    surface = LightSurface,
    surfaceTint = Highlight,
    background = LightBackground,
    outline = LightOutline,
    error = ErrorColor,
)

/**
 * Unlike lightColors, onSecondary and surfaceVariant are left out here, so they take the
 * darkColorScheme defaults; outline is DarkOutline at half opacity.
 */
private val darkColors = darkColorScheme(
    primary = Primary,
    secondary = Secondary,
    secondaryContainer = DarkOutline,
    onSecondaryContainer = Highlight,
    background = DarkBackground,
    surface = DarkSurface,
    surfaceTint = DarkSurfaceTint,
    error = ErrorColor,
    outline = DarkOutline.copy(alpha = 0.5f),
)

/**
 * Starts from darkColorScheme whatever the system setting is, so every role not set here takes the
 * dark default even on a light-mode device.
 */
private val loginColorScheme = darkColorScheme(
    primary = Highlight,
    secondary = Secondary,
    onSecondary = Highlight,
    surface = LoginBackground,
    background = LoginBackground,
    primaryContainer = Secondary,
    onPrimaryContainer = Highlight,
)

@Composable
fun AppTheme(
    content: @Composable () -> Unit,
) {
    // The scheme is re-picked on each composition from the system setting. This theme takes
    // appTypography, while LoginTheme takes loginTypography.
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) darkColors else lightColors,
        typography = appTypography,
        content = content)
}

@Composable
fun LoginTheme(
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = loginColorScheme,
        typography = loginTypography,
        content = content)
}

@Composable
fun ColorScheme.bulletColor(): Color {
    return if (isSystemInDarkTheme()) DarkBullet else LightBullet
}

@Composable
fun ColorScheme.buttonGradient(): Brush {
    return if (isSystemInDarkTheme()) {
        // The dark gradient ends on DarkBullet and the light one starts on LightBullet, so each
        // gradient shares one color with bulletColor in the same mode.
        Brush.horizontalGradient(listOf(
            DarkGradientStart,
            DarkBullet
        ))
    } else {
        Brush.horizontalGradient(listOf(
            LightBullet,
            LightGradientEnd
        ))
    }
}

@Composable
fun ColorScheme.navBarItemSelected(): Color {
    return if (isSystemInDarkTheme()) DarkNavBarSelected else LightNavBarSelected
}

@Composable
fun ColorScheme.navBarItemUnselected(): Color {
    return if (isSystemInDarkTheme()) DarkNavBarUnselected else LightNavBarUnselected
}

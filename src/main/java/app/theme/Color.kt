/*
 * Fixed palette colours shared across the app, plus aliases that point at other entries so they
 * change together. AppColors instead reads the primary colour from whatever MaterialTheme encloses
 * the call site.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val Primary = Color(0xFF004BFF)
val Secondary = Color(0xFF1B2140)
val Highlight = Color(0xFFFFFFFF)
val ErrorColor = Color(0xFFD32F2F)

val LightBackground = Color(0xFFF6F7FB)
val LightSurface = Color(0xFFFFFFFF)
val LightSurfaceVariant = Color(0xFFEEF1F7)
val LightOutline = Color(0xFFA3ABBE)
val LightOnSecondaryContainer = Color(0xFF1B2140)
val LightBullet = Color(0xFF004BFF)
val LightGradientEnd = Color(0xFF7B3FF2)
val LightNavBarSelected = Color(0xFF004BFF)
val LightNavBarUnselected = Color(0xFF8A91A5)

val DarkBackground = Color(0xFF0E1120)
val DarkSurface = Color(0xFF171B2E)
val DarkSurfaceTint = Color(0xFF171B2E)
val DarkOutline = Color(0xFF3A4060)
val DarkBullet = Color(0xFF6F96FF)
val DarkGradientStart = Color(0xFF2F5DFF)
val DarkNavBarSelected = Color(0xFFFFFFFF)
val DarkNavBarUnselected = Color(0xFF8A91A5)

val LoginBackground = Color(0xFF0A0D1A)
/**
 * An alias, so the web view background always matches LoginBackground.
 */
val WebViewBackground = LoginBackground
val IndicatorActiveColor = Color(0xFFFFFFFF)
val IndicatorInactiveColor = Color(0x66FFFFFF)
val InputIndicatorColor = Primary
val SheetHeaderColor = Secondary
val DefaultContainerColor = Color(0xFFE6E9F2)
val DefaultContentColor = Secondary
val dashColor = Color(0xFFB4BCD3)
val iconTint = Color(0xFF8A91A5)

/**
 * Colours read from the current MaterialTheme.
 */
object AppColors {
    // This is read during composition, so it follows the enclosing theme rather than the fixed
    // Primary above.
    @Composable
    fun primary(): Color = MaterialTheme.colorScheme.primary
}

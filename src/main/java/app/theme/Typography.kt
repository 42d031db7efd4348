/*
 * Sets up the text styles for the app and login themes. Three font families each map Normal,
 * Medium and Bold to their own font resources. A private base Typography copies the Material
 * defaults with the base family and fixed sizes, and appTypography and loginTypography each copy
 * that base with a few changes. The Typography extension properties derive extra styles from a
 * slot of their receiver, so their result depends on which Typography they are read from, such as
 * MaterialTheme.typography under AppTheme or LoginTheme.
 */
package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import app.R

/**
 * Only Normal, Medium and Bold have font files here. Every slot of typography uses this family,
 * and only headlineMedium in appTypography swaps it out.
 */
private val baseFontFamily: FontFamily = FontFamily(
    Font(
        R.font.base_regular,
        FontWeight.Normal
    ),
    Font(
        R.font.base_medium,
        FontWeight.Medium
    ),
    Font(
        R.font.base_bold,
        FontWeight.Bold
    ),
)

/**
 * This family is public, unlike the other two. Here it serves appTypography and subtitleStyle.
 */
val displayFontFamily: FontFamily = FontFamily(
    Font(
        R.font.display_regular,
        FontWeight.Normal
    ),
    Font(
        R.font.display_medium,
        FontWeight.Medium
    ),
    Font(
        R.font.display_bold,
        FontWeight.Bold
    ),
)

/**
 * Private and used only by titleStyle and captionStyle, never by a Typography slot.
 */
private val monoFontFamily: FontFamily = FontFamily(
    Font(
        R.font.mono_regular,
        FontWeight.Normal
    ),
    Font(
        R.font.mono_medium,
        FontWeight.Medium
    ),
    Font(
        R.font.mono_bold,
        FontWeight.Bold
    ),
)

/**
 * Each slot starts from the Material default and sets family, weight, size and line height, while
 * other fields such as letterSpacing keep the default. Sizes step down from displayLarge at 57sp
 * on 64sp lines to labelSmall at 11sp on 14sp lines.
 */
private val typography =
    Typography().let { base ->
        Typography(
            displayLarge = base.displayLarge.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 57.sp,
                lineHeight = 64.sp,
            ),
            displayMedium = base.displayMedium.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 45.sp,
                lineHeight = 52.sp
            ),
            displaySmall = base.displaySmall.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 36.sp,
                lineHeight = 44.sp
            ),
            headlineLarge = base.headlineLarge.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 32.sp,
                lineHeight = 40.sp
            ),
            headlineMedium = base.headlineMedium.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Medium,
                fontSize = 28.sp,
                lineHeight = 36.sp
            ),
            headlineSmall = base.headlineSmall.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 24.sp,
                lineHeight = 32.sp
            ),
            titleLarge = base.titleLarge.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Medium,
                fontSize = 22.sp,
                lineHeight = 28.sp
            ),
            titleMedium = base.titleMedium.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                lineHeight = 24.sp
            ),
            titleSmall = base.titleSmall.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp,
                lineHeight = 20.sp
            ),
            bodyLarge = base.bodyLarge.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 16.sp,
                lineHeight = 24.sp
            ),
            bodyMedium = base.bodyMedium.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 13.sp,
                lineHeight = 17.sp
            ),
            bodySmall = base.bodySmall.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 12.sp,
                lineHeight = 16.sp
            ),
            labelLarge = base.labelLarge.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                lineHeight = 20.sp
            ),
            labelMedium = base.labelMedium.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Medium,
                fontSize = 12.sp,
                lineHeight = 16.sp
            ),
            labelSmall = base.labelSmall.copy(
                fontFamily = baseFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 11.sp,
                lineHeight = 14.sp
            )
        )
    }

/**
 * Compared with typography, titleLarge goes from 22sp on 28sp lines to 28sp on 30sp lines,
 * titleSmall goes from Medium to Bold, and headlineMedium switches to displayFontFamily at its
 * 28sp Medium. titleMedium and bodyLarge are set to the values they already had.
 */
val appTypography = typography.copy(
    titleLarge = typography.titleLarge.copy(
        fontWeight = FontWeight.Medium,
        fontSize = 28.sp,
        lineHeight = 30.sp,
    ),
    titleMedium = typography.titleMedium.copy(
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
    ),
    titleSmall = typography.titleSmall.copy(
        fontWeight = FontWeight.Bold,
    ),
    bodyLarge = typography.bodyLarge.copy(
        fontSize = 16.sp,
        lineHeight = 24.sp,
    ),
    headlineMedium = typography.headlineMedium.copy(
        fontFamily = displayFontFamily,
    ),
)

/**
 * Slots not listed stay as in typography, so headlineMedium keeps baseFontFamily here.
 * headlineLarge drops from Bold to Medium and is centered, bodyLarge is centered with its line
 * height raised from 24sp to 26sp, and bodyLarge and labelLarge get zero letter spacing.
 */
val loginTypography = typography.copy(
    headlineLarge = typography.headlineLarge.copy(
        fontFamily = baseFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 32.sp,
        textAlign = TextAlign.Center,
        lineHeight = 40.sp,
    ),
    bodyLarge = typography.bodyLarge.copy(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        lineHeight = 26.sp,
        letterSpacing = 0.em,
    ),
    labelLarge = typography.labelLarge.copy(
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.em,
    )
)

/**
 * Family, weight, size and line height are all replaced, so bodySmall contributes only its other
 * fields. bodySmall is unchanged in both appTypography and loginTypography, so the style is the
 * same under either theme: 13sp Medium mono text on 24sp lines.
 */
val Typography.titleStyle: TextStyle
    get() = this.bodySmall.copy(
        fontFamily = monoFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 13.sp,
        lineHeight = 24.sp,
    )

/**
 * lineHeight is inherited from titleMedium, which is 24sp in both appTypography and
 * loginTypography.
 */
val Typography.subtitleStyle: TextStyle
    get() = this.titleMedium.copy(
        fontFamily = displayFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
    )

/**
 * Line height comes from titleSmall, which is 20sp in both typographies, so the result is 12sp
 * Bold mono text on 20sp lines.
 */
val Typography.captionStyle: TextStyle
    get() = this.titleSmall.copy(
        fontFamily = monoFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
    )

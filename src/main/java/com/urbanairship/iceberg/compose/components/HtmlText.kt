/*
 * Renders an HTML string in Compose by parsing it into a Spanned and showing it in an
 * AppCompatTextView hosted by AndroidView. Colour, font size and line height are taken from the
 * arguments first, then the text style, then composition locals. They are converted to pixels with
 * the current density and applied once, when the view is created.
 */
package com.urbanairship.iceberg.compose.components

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.takeOrElse
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import app.di.Ids

@Composable
public fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current
) {
    // A colour passed in explicitly wins over the style's colour; only Color.Unspecified falls
    // through to the style.
    val colorOrStyleColor = when (color) {
        Color.Unspecified -> style.color
        else -> color
    }

    // When neither argument nor style gives a colour, the current content colour is used with the
    // content alpha applied. toArgb packs the result into the Int that setTextColor expects.
    val textColor = when (colorOrStyleColor) {
        Color.Unspecified -> LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
        else -> colorOrStyleColor
    }.toArgb()

    val localDensity = LocalDensity.current
    // takeOrElse keeps the style's size unless it is unspecified, in which case the ambient text
    // style's size is used.
    val fontSize = style.fontSize.takeOrElse {
        LocalTextStyle.current.fontSize
    }
    val textSize = with(localDensity) { fontSize.toPx() }

    val lineHeight = style.lineHeight.takeOrElse {
        LocalTextStyle.current.lineHeight
    }
    // Rounded to whole pixels because setLineHeight takes an Int.
    val lineHeightPx = with(localDensity) { lineHeight.roundToPx() }

    // Parsing runs again only when the HTML changes; legacy mode separates block elements with
    // blank lines.
    val spanned = remember(html) { HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY) }

    // The view factory is only rebuilt when one of the styling values changes
    val factory = remember(textColor, textSize, style, lineHeightPx) {
        { thisContext: Context ->
            AppCompatTextView(thisContext).apply {
                setTextColor(textColor)
                typeface = ResourcesCompat.getFont(thisContext, Ids.toolbarFont)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                // Checks the passed style, not the fallback, so a line height is applied only when
                // the caller's style specifies one; otherwise the view keeps its own default.
                if (style.lineHeight.isSpecified) {
                    setLineHeight(lineHeightPx)
                }
            }
        }
    }

    // The factory styles the view when it is created, and keying on the factory creates a new view
    // when the styling changes; update sets the parsed text on every recomposition.
    key(factory) {
        AndroidView(
            factory = factory,
            modifier = modifier,
            update = {
                it.text = spanned
            }
        )
    }
}

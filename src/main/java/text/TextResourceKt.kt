/*
 * Turns TextResource values into strings for Compose and for plain Resources callers. textResource
 * gets Resources through the private resources() helper and hands them to resolveString, which
 * calls getString with or without format arguments. The Text overload resolves its TextResource
 * that way first, then forwards every styling parameter unchanged to the Material 3 Text
 * composable. Because resources() reads LocalConfiguration, composables that call textResource are
 * tied to configuration changes, such as a locale switch.
 */
package text

import android.content.res.Resources
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

@Composable
@ReadOnlyComposable
public fun textResource(resource: TextResource): String {
    return resources().resolveString(resource)
}

/**
 * Gets a localized String for the [TextResource] from these Resources.
 */
public fun Resources.resolveString(resource: TextResource): String {
    // Null and empty argument lists both take the plain getString path, so the stored string is
    // returned without format processing.
    return if (resource.formatArgs.isNullOrEmpty()) {
        this.getString(resource.id)
    } else {
        // The list is spread into varargs, so args [3, "a"] fill the placeholders %1$d and %2$s in
        // order.
        this.getString(resource.id, *resource.formatArgs.toTypedArray())
    }
}

@ReadOnlyComposable
@Composable
private fun resources(): Resources {
    // Reading the configuration ties the result to configuration changes
    LocalConfiguration.current

    // The Resources come from the current composition context, so the strings follow that
    // context's configuration.
    return LocalContext.current.resources
}

@Composable
public fun Text(
    text: TextResource,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current
) {

    // This call passes a String, so it resolves to the Material 3 Text and not to this overload.
    Text(
        text = textResource(text),
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = style
    )
}

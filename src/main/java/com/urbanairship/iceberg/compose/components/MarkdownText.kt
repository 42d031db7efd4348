/*
 * Turns inline markdown into an AnnotatedString and shows it as Text. The regex finds link, bold
 * and italic runs, each run is appended with its link or span style, and the text between matches
 * is copied unchanged. The result is remembered for each pair of text and link colour.
 */
package com.urbanairship.iceberg.compose.components

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle

/**
 * Inline markdown: `[label](url)` links, `**bold**`, and `*italic*` or `_italic_`.
 */
private val markdownInline = Regex("""\[([^\]]+)]\(([^)\s]+)\)|\*\*(.+?)\*\*|\*(.+?)\*|_(.+?)_""")

/**
 * Draws [text] written in inline markdown; links are shown in [linkColor] and open when tapped.
 */
@Composable
fun MarkdownText(
    text: String,
    modifier: Modifier = Modifier,
    linkColor: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current
) {
    val annotated = remember(text, linkColor) { markdownToAnnotatedString(text, linkColor) }
    Text(text = annotated, modifier = modifier, style = style)
}

internal fun markdownToAnnotatedString(text: String, linkColor: Color): AnnotatedString = buildAnnotatedString {
    val linkStyles = TextLinkStyles(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline))
    // Index just after the previous match; the text from here to the next match's start is plain.
    var last = 0
    markdownInline.findAll(text).forEach { match ->
        append(text, last, match.range.first)
        // Groups from alternatives that did not match come back empty, so the first non-empty
        // group picks the case.
        val (label, url, bold, starItalic, underscoreItalic) = match.destructured
        when {
            // The label is drawn underlined in linkColor, and tapping it opens url.
            url.isNotEmpty() -> withLink(LinkAnnotation.Url(url, linkStyles)) { append(label) }
            // Bold is tried before single-star italic in the regex, so "a **b** c" gives "a ", a
            // bold "b", then " c".
            bold.isNotEmpty() -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(bold) }
            else -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append(starItalic + underscoreItalic) }
        }
        // range.last is inclusive, so adding 1 steps past the closing marker.
        last = match.range.last + 1
    }
    // Copies the tail after the last match, or the whole text when nothing matched.
    append(text, last, text.length)
}

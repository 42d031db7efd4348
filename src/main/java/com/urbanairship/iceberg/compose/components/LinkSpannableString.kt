/*
 * Finds web, email, phone and map links in plain text with Linkify and reports them as LinkInfo,
 * then draws such text in Compose with tappable links. LinkSpannableString records every setSpan
 * call and drops entries on removeSpan. After Linkify has added and pruned its spans, the
 * remaining URLSpan entries are the links it kept. highlightedText turns those ranges into link
 * annotations.
 */
package com.urbanairship.iceberg.compose.components

import android.os.Build
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration

internal class LinkSpannableString(source: CharSequence) : SpannableString(source) {

    /**
     * Entries are kept in the order spans were set; duplicates are possible if the same span is
     * set twice.
     */
    private val links = mutableListOf<SpanRange>()

    companion object {

        public fun linkify(text: String): List<LinkInfo> = LinkSpannableString(text).apply {
            // From Android Q, addLinks accepts a factory, so each span is a plain URLSpan built by
            // buildUrlSpan; older versions use the overload that creates the spans itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Linkify.addLinks(
                    this,
                    Linkify.WEB_URLS or
                            Linkify.EMAIL_ADDRESSES or
                            Linkify.PHONE_NUMBERS or
                            Linkify.MAP_ADDRESSES,
                    { buildUrlSpan(it) }
                )
            } else {
                Linkify.addLinks(
                    this,
                    Linkify.WEB_URLS or
                            Linkify.EMAIL_ADDRESSES or
                            Linkify.PHONE_NUMBERS or
                            Linkify.MAP_ADDRESSES
                )
            }
        }.collectLinks()

        private fun buildUrlSpan(str: String) = URLSpan(str)
    }

    /**
     * Only URLSpan entries become LinkInfo. The url is the span's target, which can differ from
     * the matched text, while start and end are the exact range given to setSpan.
     */
    private fun collectLinks(): List<LinkInfo> = links
        .filter { it.span is URLSpan }
        .map {
            LinkInfo(
                url = (it.span as URLSpan).url,
                start = it.start,
                end = it.end
            )
        }

    override fun removeSpan(what: Any?) {
        super.removeSpan(what)
        // Removal compares spans with ==, dropping every recorded range for that span so pruned
        // links do not reach collectLinks.
        links.removeAll { it.span == what }
    }

    override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
        // Recorded only after the superclass call returns, so a rejected range never enters the
        // list.
        super.setSpan(what, start, end, flags)
        links.add(SpanRange(what, start, end))
    }

    // Remembers a span together with the range it was set on
    private class SpanRange(val span: Any?, val start: Int, val end: Int)
}

/**
 * Draws this text with the links [LinkSpannableString.linkify] finds in it shown in [color] and
 * opened through the current `LocalUriHandler` when tapped.
 */
@Composable
public fun String.highlightedText(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current
) {
    val text = this
    // Keyed on text and colour only; style is passed straight to Text and needs no rebuild.
    val annotated = remember(text, color) {
        // Links are underlined; an unspecified colour leaves link text in the style's colour.
        val linkStyles = TextLinkStyles(SpanStyle(color = color, textDecoration = TextDecoration.Underline))
        buildAnnotatedString {
            append(text)
            // The offsets come from a SpannableString over the same text that was appended, so
            // they line up with the AnnotatedString's indices.
            LinkSpannableString.linkify(text).forEach { link ->
                addLink(LinkAnnotation.Url(link.url, linkStyles), link.start, link.end)
            }
        }
    }
    Text(text = annotated, modifier = modifier, style = style)
}

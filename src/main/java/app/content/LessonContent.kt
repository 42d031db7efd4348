/*
 * Each helper returns the text of the first item of a given type, or null if none matches; text
 * items must also match a format.
 */
package app.content

fun List<ContentItem>.firstImageSource(): String? =
    firstOrNull { it.type == ContentItem.Type.IMAGE }?.text

fun List<ContentItem>.firstRegularText(): String? =
    firstOrNull { it.type == ContentItem.Type.TEXT && it.format == ContentItem.Format.REGULAR }?.text

fun List<ContentItem>.firstHeaderText(): String? =
    firstOrNull { it.type == ContentItem.Type.TEXT && it.format == ContentItem.Format.HEADER }?.text

package app.content

/**
 * Image items keep their source in text. Each helper returns null when nothing matches.
 */
fun List<LessonItem>.firstImageSource(): String? =
    firstOrNull { it.type == LessonItem.ItemType.IMAGE }?.text

fun List<LessonItem>.firstRegularText(): String? =
    firstOrNull { it.type == LessonItem.ItemType.TEXT && it.style == LessonItem.TextStyle.REGULAR }?.text

fun List<LessonItem>.firstHeaderText(): String? =
    firstOrNull { it.type == LessonItem.ItemType.TEXT && it.style == LessonItem.TextStyle.HEADER }?.text

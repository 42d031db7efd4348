package app.theme

/**
 * Theme attributes the views read their default style from.
 */
object Attrs {
    val chipStyle: Int = com.google.android.material.R.attr.chipStyle
}

/**
 * Style resources the views fall back to when the theme sets no style.
 */
object Styles {
    val chipStyle: Int = com.urbanairship.iceberg.R.style.ThemedChip
}

package app.ui.preference

/**
 * One row of a preference form, bound by a [BaseItemViewHolder]: its id, and the title and
 * description a [PreferenceViewHolder] shows.
 */
abstract class BaseItem(val id: String, val title: String?, val description: String?)

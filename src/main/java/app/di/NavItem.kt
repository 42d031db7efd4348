package app.di

import text.TextResource

/**
 * Represents an item in the bottom navigation bar.
 *
 * @property route The route to navigate to.
 * @property title The title of the item.
 * @property icon The drawable resource id of the icon to display.
 */
data class NavItem(
    val route: String,
    val title: TextResource,
    val icon: Int
)

/*
 * Setting pairs a title and a description with the destination it opens.
 */
package account

import text.TextResource

/**
 * Two settings are equal when all three of these fields are equal.
 */
public data class Setting(
    public val title: TextResource,
    public val description: TextResource,
    public val destination: SettingDestination
)

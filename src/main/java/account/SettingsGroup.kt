package account

import text.TextResource

/**
 * Title and description default to null, so a group can be built from settings alone. Nothing here
 * stops settings from being empty.
 */
public data class SettingsGroup(
    public val title: TextResource? = null,
    public val description: TextResource? = null,
    public val settings: List<Setting>
)

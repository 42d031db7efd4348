package models

/**
 * A preference form found in the remote data: its id, and its display name when the form has one.
 */
data class PreferenceForm(val id: String, val name: String?)

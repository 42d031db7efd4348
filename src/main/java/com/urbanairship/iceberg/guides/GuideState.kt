/*
 * Describes a guide screen as loading, showing a track with its track names and completed lessons,
 * or failing with an optional display message.
 */
package com.urbanairship.iceberg.guides

import app.content.Track
import text.TextResource

sealed class GuideState {
    object Loading : GuideState()
    data class Content(
        val currentTrack: Track,
        val trackNames: List<String>,
        val completedLessons: Set<String>,
    ) : GuideState()
    data class Error(
        val error: Throwable,
        val displayMessage: TextResource? = null
    ) : GuideState()
}

/*
 * Serves the lesson catalog and the user's progress. The catalog is decoded as JSON from a raw
 * resource opened through the injected loader. The selected track, each lesson's start date and
 * the set of completed lesson ids are kept in a Preferences DataStore. Reads are flows mapped from
 * the store's data, so they emit again after each edit.
 */
package app.content

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.resources.R
import app.time.instantFromEpochMillis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlin.time.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

class ProgressRepository(
    private val loader: LessonResourceLoader,
    private val prefs: DataStore<Preferences>,
) : ContentRepository {

    private val completedLessonsKey = stringSetPreferencesKey("completed_lessons")
    private val selectedTrackKey = stringPreferencesKey("selected_track")

override suspend fun loadCatalog(): ApplicationContent =
withContext(Dispatchers.IO) {
loader
.openRawResource(R.raw.content)
.use { stream ->
Json.decodeFromStream<ApplicationContent>(stream)
}
}

override suspend fun saveSelectedTrack(trackId: String) {
        prefs.edit { preferences ->
            preferences[selectedTrackKey] = trackId
        }
        }

        override fun selectedTrackFlow(): Flow<String> =
        prefs.data.map { preferences ->
        preferences[selectedTrackKey].orEmpty()
        }

        // The first read of a lesson's start date stores the current time.
        override fun startDateFlow(lessonId: String): Flow<Instant> {
        val startKey = longPreferencesKey("start_date_$lessonId")
        return prefs.data.map { preferences ->
        preferences[startKey]
        ?.let(::instantFromEpochMillis)
        ?: Clock.System.now().also {
        // Writing the key makes prefs.data emit again with the stored millis, so later values
        // repeat the saved instant instead of a fresh now.
        prefs.edit { preferencesEdit ->
        preferencesEdit[startKey] = it.toEpochMilliseconds()
        }
        }
        }
        }

        override fun completedLessonsFlow(): Flow<Set<String>> =
        prefs.data.map { preferences ->
        preferences[completedLessonsKey].orEmpty()
        }

        override suspend fun setLessonCompleted(
        lessonId: String,
        completed: Boolean,
        ) {
        // The set is read and rewritten within one edit, so adding an id already present or
        // removing an absent one leaves the set unchanged.
        prefs.edit { preferences ->
        val existing = preferences[completedLessonsKey].orEmpty()
        preferences[completedLessonsKey] =
        if (completed) {
        existing + lessonId
        } else {
        existing - lessonId
        }
        }
        }
        }

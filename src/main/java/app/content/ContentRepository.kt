package app.content

import kotlinx.coroutines.flow.Flow
import kotlin.time.Instant

/**
 * The guide's catalog and the user's progress through it: the picked track, each lesson's start
 * date and the completed lessons.
 */
interface ContentRepository {
    suspend fun loadCatalog(): ApplicationContent

    suspend fun saveSelectedTrack(trackId: String)

    fun selectedTrackFlow(): Flow<String>

    fun startDateFlow(lessonId: String): Flow<Instant>

    fun completedLessonsFlow(): Flow<Set<String>>

    suspend fun setLessonCompleted(lessonId: String, completed: Boolean)
}

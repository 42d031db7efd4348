/*
 * Builds the guide screen's state from the content catalog, the selected track and the completed
 * lessons, and passes lesson actions, input and progress queries to the action runner and the
 * repository. The catalog is loaded once and shared by the track-name list, the current-track
 * lookup and the per-lesson flows. An init block merges these into a single state flow that starts
 * as Loading. The view-guides analytics event fires on the first Content state and again after
 * each track change.
 */
package com.urbanairship.iceberg.guides

import actions.ActionRunner
import actions.LessonAction
import actions.Platform
import actions.PlatformManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.urbanairship.iceberg.AnalyticsEvents
import com.urbanairship.iceberg.AnalyticsEvents.AnalyticsEvent
import app.content.ContentRepository
import app.content.Lesson
import app.content.Topic
import app.content.Track
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlin.time.Instant

class GuideViewModel(
    private val repo: ContentRepository,
    private val actionRunner: ActionRunner,
    private val platforms: Map<String, Platform>,
    private val platformManager: PlatformManager
) : ViewModel() {

    private val mutableState = MutableStateFlow<GuideState>(GuideState.Loading)
    val state = mutableState.asStateFlow()

    /**
     * Top level content
     */
    private val content = flow { emit(repo.loadCatalog()) }.shareIn(viewModelScope, SharingStarted.Lazily, 1)
    /**
     * Shares the catalog's single load with replay 1, so late collectors get the last value
     * without reloading.
     */
    private val trackNames = content.map { it.tracks.map(Track::name) }
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)

    /**
     * Currently selected track.
     */
    private val currentTrack = content.combine(repo.selectedTrackFlow()) { content, trackName ->
        content.tracks.firstOrNull { it.name == trackName } ?: content.tracks.last()
    }

    init {
        /**
         * Here we combine various flows to track Content state.
         */
        viewModelScope.launch {
            combine(
                currentTrack,
                trackNames,
                repo.completedLessonsFlow(),
                GuideState::Content
            ).catch {
                // Any upstream failure ends collection, so the state stays Error from then on.
                mutableState.value = GuideState.Error(it)
            }.collect {
                // Track view guides when we first initialize the view
                val trackGuides = mutableState.value is GuideState.Loading &&
                        it is GuideState.Content

                mutableState.value = it

                if (trackGuides) {
                    trackViewGuides()
                }
            }
        }
    }

    fun lessonFlow(lessonId: String): Flow<Lesson?> {
        // flatMapLatest cancels the previous platform transform whenever the catalog emits again;
        // first throws if no lesson has this id.
        return content.flatMapLatest {
            val lesson = it.lessons.first { it.id == lessonId }
            val platform = platforms[lesson.component.name]

            // Lessons whose component name has no registered platform are emitted unchanged.
            return@flatMapLatest platform?.transformLesson(lesson) ?: flowOf(lesson)
        }
    }

    fun trackLessonFlow(lessonId: String): Flow<Lesson?> {
        return currentTrack.flatMapLatest {
            // Searches only the current track's topics, and is re-run whenever the selected track
            // changes.
            val lesson = it.topics.map(Topic::lessons).flatten().first { it.id == lessonId }
            val platform = platforms[lesson.component.name]

            return@flatMapLatest platform?.transformLesson(lesson) ?: flowOf(lesson)
        }
    }

    fun onAction(action: LessonAction) {
        actionRunner.run(action)
    }

    fun submitLessonInput(action: LessonAction.InputAction, value: String?) {
        actionRunner.run(action, value)
    }

    fun lessonProgress(lesson: Lesson): Flow<Instant> {
        return repo.startDateFlow(lesson.id)
    }

    fun resetAccount() {
        AnalyticsEvents.trackEvent(AnalyticsEvent.AccountReset())
        platformManager.reset()
    }

    fun onLessonViewed(lesson: Lesson) {
        viewModelScope.launch {
            repo.setLessonCompleted(lesson.id, true)
        }
    }

    fun selectTrack(trackName: String) {
        viewModelScope.launch {
            repo.saveSelectedTrack(trackName)
            // The event names the new track once the state shows it.
            state.first { it is GuideState.Content && it.currentTrack.name == trackName }
            trackViewGuides()
        }
    }

    fun trackViewGuides() {
        val content = mutableState.value
        // Does nothing while the state is still Loading or has become Error.
        if (content !is GuideState.Content) {
            return
        }

        AnalyticsEvents.trackEvent(AnalyticsEvent.ViewGuides(content.currentTrack.name))
    }
}

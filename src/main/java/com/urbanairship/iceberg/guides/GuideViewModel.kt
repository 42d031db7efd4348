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
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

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
    private val content = flow { emit(repo.loadContent()) }.shareIn(viewModelScope, SharingStarted.Lazily, 1)
    /**
     * Content is loaded once, when first collected, and replayed to later collectors; track names
     * keep the content's order.
     */
    private val trackNames = content.map { it.tracks.map(Track::name) }
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)

    /**
     * Currently selected track.
     */
    private val currentTrack = content.combine(repo.selectedTrackName()) { content, trackName ->
        content.tracks.firstOrNull { it.name == trackName } ?: content.tracks.last()
    }

    init {
        /**
         * Here we combine various flows to track Content state.
         */
        viewModelScope.launch {
            // currentTrack falls back to the last track when the stored name matches none, and
            // fails when there are no tracks; the catch below turns that into an Error state.
            combine(
                currentTrack,
                trackNames,
                repo.completedLessons(),
                GuideState::Content
            ).catch {
                // After an error the collection ends, so the state stays Error.
                mutableState.value = GuideState.Error(it)
            }.collect {
                // Track view guides when we first initialize the view
                val trackGuides = mutableState.value is GuideState.Loading &&
                        it is GuideState.Content

                // The first-load check above must be read before this assignment, because
                // afterwards the state is no longer Loading.
                mutableState.value = it

                if (trackGuides) {
                    trackViewGuides()
                }
            }
        }
    }

    fun lessonFlow(lessonId: String): Flow<Lesson?> {
        return content.flatMapLatest {
            // Throws NoSuchElementException when no lesson has this id. A lesson whose component
            // has no platform is emitted once, unchanged.
            val lesson = it.lessons.first { it.id == lessonId }
            val platform = platforms[lesson.component]

            return@flatMapLatest platform?.flowFor(lesson) ?: flowOf(lesson)
        }
    }

    fun trackLessonFlow(lessonId: String): Flow<Lesson?> {
        // Only lessons in the current track are searched; the lookup reruns, restarting the
        // platform flow, whenever the track changes.
        return currentTrack.flatMapLatest {
            val lesson = it.topics.map(Topic::lessons).flatten().first { it.id == lessonId }
            val platform = platforms[lesson.component]

            return@flatMapLatest platform?.flowFor(lesson) ?: flowOf(lesson)
        }
    }

    fun runAction(action: LessonAction) {
        actionRunner.run(action)
    }

    fun runInput(action: LessonAction.InputAction, value: String?) {
        actionRunner.run(action, value)
    }

    fun lessonProgress(lesson: Lesson): Flow<Status> {
        return repo.lessonStatus(lesson.id)
    }

    fun resetAccount() {
        AnalyticsEvents.track(AnalyticsEvent.AccountReset())
        platformManager.reset()
    }

    fun completeLesson(lesson: Lesson) {
        viewModelScope.launch {
            repo.updateLessonCompletion(lesson.id)
        }
    }

    fun selectTrack(trackName: String) {
        viewModelScope.launch {
            repo.setSelectedTrack(trackName)
            trackViewGuides()
        }
    }

    /**
     * Does nothing while loading or after an error.
     */
    fun trackViewGuides() {
        val content = mutableState.value
        if (content !is GuideState.Content) {
            return
        }

        AnalyticsEvents.track(AnalyticsEvent.ViewGuides(content.currentTrack.name))
    }
}

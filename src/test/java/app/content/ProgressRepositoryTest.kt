/*
 * Builds a ProgressRepository on the app's lesson loader and DataStore, and checks three things.
 * Start dates are fixed on first read, completion is kept as a set of lesson ids, and the guide
 * falls back to the last track when the saved name matches no track. The fallback test also starts
 * Airship and builds a GuideViewModel with a real ActionRunner. It then idles the main looper
 * until the model leaves Loading.
 */
package app.content

import actions.ActionRunner
import android.content.ClipboardManager
import androidx.test.core.app.ApplicationProvider
import app.di.ServiceProvider
import com.urbanairship.iceberg.IcebergApplication
import com.urbanairship.iceberg.Navigator
import com.urbanairship.iceberg.guides.GuideState
import com.urbanairship.iceberg.guides.GuideViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.storeCredentials

/**
 * The progress rules of the repository the app builds: start dates, completed lessons and the
 * track the guide falls back to.
 */
@RunWith(RobolectricTestRunner::class)
class ProgressRepositoryTest {

    private val app: IcebergApplication = ApplicationProvider.getApplicationContext()
    /**
     * Both dependencies come from the app, so the repository reads the same lesson resources and
     * DataStore the app uses.
     */
    private val repo = ProgressRepository(LessonResourceLoader.createLoader(app), ServiceProvider.getDataStore(app))

    @Test
    fun aLessonsStartDateIsStoredOnItsFirstRead() = runBlocking {
        // The first read stores the date. The 20 ms sleep ensures that a newly created date would
        // differ from it.
        val first = repo.startDateFlow("lesson_a").first().toEpochMilliseconds()
        Thread.sleep(20)

        assertEquals(first, repo.startDateFlow("lesson_a").first().toEpochMilliseconds())
        assertNotEquals(first, repo.startDateFlow("lesson_b").first().toEpochMilliseconds())
    }

    @Test
    fun completionAddsAndRemovesOneLesson() = runBlocking {
        assertEquals(emptySet<String>(), repo.completedLessonsFlow().first())

        // Adding a lesson twice keeps one entry, since completion is a set.
        repo.setLessonCompleted("lesson_a", true)
        repo.setLessonCompleted("lesson_b", true)
        repo.setLessonCompleted("lesson_a", true)
        assertEquals(setOf("lesson_a", "lesson_b"), repo.completedLessonsFlow().first())

        repo.setLessonCompleted("lesson_a", false)
        // Removing a lesson that was never completed has no effect.
        repo.setLessonCompleted("lesson_x", false)
        assertEquals(setOf("lesson_b"), repo.completedLessonsFlow().first())
    }

    @Test
    fun theGuideFallsBackToTheLastTrackWhenTheSavedOneIsUnknown() {
        // The guide's analytics need Airship flying.
        app.storeCredentials("QAdYooE2LRZ_FBuFHYe9Rg", "M0a4rzRQpf_yfiZSw9F8TA")
        app.mPlatformManager.airshipManager.start()
        val tracks = runBlocking {
            // The unknown name is saved before the view model is built, so its first load meets
            // it.
            repo.saveSelectedTrack("No such track")
            repo.loadCatalog().tracks
        }
        val platforms = app.mPlatformManager
        val runner = ActionRunner(platforms.airshipManager, platforms.apptimizeManager, Navigator(), app.getSystemService(ClipboardManager::class.java))
        val viewModel = GuideViewModel(repo, runner, emptyMap(), platforms)

        // Up to 200 polls, each draining the main looper and sleeping 10 ms while the state is
        // Loading; once content arrives the remaining rounds do nothing.
        repeat(200) {
            if (viewModel.state.value == GuideState.Loading) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }
        }
        val state = viewModel.state.value as GuideState.Content
        // The first and last tracks must differ, or falling back to the last could not be told
        // apart from taking the first.
        assertNotEquals(tracks.first().name, tracks.last().name)
        assertEquals(tracks.last().name, state.currentTrack.name)
    }
}

/*
 * Runs lesson actions, lesson text placeholders, push and in-app hooks, and Apptimize lookups
 * against both platforms while logged in. Before each test, both credential sets are stored, both
 * managers are started and the main looper is drained. After each test, the platforms are logged
 * out. Navigation is observed by collecting navigator.events on an Unconfined scope that starts
 * before the action runs. Each effect is therefore appended as soon as it is emitted, in order.
 */
package actions

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.content.ComponentType
import app.content.ContentItem
import app.content.Duration
import app.content.Lesson
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.urbanairship.UAirship
import com.urbanairship.automation.InAppAutomation
import com.urbanairship.iceberg.IcebergApplication
import com.urbanairship.iceberg.Navigator
import com.urbanairship.iceberg.guides.components.ExperimentConfigurationViewModel
import com.urbanairship.push.NotificationInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.storeCredentials

/**
 * The platforms logged in with a demo app of the stand-ins: lesson actions, inline values,
 * platform events and Apptimize variants.
 */
@RunWith(RobolectricTestRunner::class)
class PlatformsTest {

    private val app: IcebergApplication = ApplicationProvider.getApplicationContext()
    /**
     * These getters are read again on every use rather than cached, so they always reach the
     * managers of the current login.
     */
    private val platforms get() = app.mPlatformManager
    private val airship get() = platforms.airshipManager
    private val apptimize get() = platforms.apptimizeManager
    private val navigator = Navigator()
    private val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    /**
     * Lazy, so the runner is built on first use inside a test, after logIn has started both
     * managers.
     */
    private val runner by lazy { ActionRunner(airship, apptimize, navigator, clipboard) }

    /**
     * Runs every task pending on the main looper; startup and referrer work is posted there.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun logIn() {
        // Both platforms' keys are stored, so isLoggedIn holds before either manager is started.
        app.storeCredentials("QAdYooE2LRZ_FBuFHYe9Rg", "M0a4rzRQpf_yfiZSw9F8TA", "jtN_0VcqGDAWE1fueOidMKFbXYz0")
        assertTrue(platforms.isLoggedIn())
        assertTrue(airship.start())
        assertTrue(apptimize.start())
        idle()
    }

    @After
    fun logOut() {
        // Logging out keeps channel tags, schedules and forced variants from one test out of the
        // next.
        platforms.logout()
    }

    /**
     * Builds a minimal lesson. Only the main-page text, the test section title and the playground
     * component vary; they are the fields the transforms rewrite or key on.
     */
    private fun lesson(component: ComponentType, text: String, sectionTitle: String = "Section") = Lesson(
        id = "lesson",
        thumbnail = "",
        cover = Lesson.Cover(emptyList()),
        title = "Lesson",
        duration = Duration(1, 2),
        tags = emptyList(),
        useCases = emptyList(),
        content = Lesson.Content(
            mainPage = listOf(ContentItem(ContentItem.Type.TEXT, text = text)),
            testSection = Lesson.Content.TestSection(emptyList(), "horizontal", sectionTitle, Lesson.Content.TestSection.TestSectionType.LIST),
            playground = Lesson.Content.Playground("p", component, "Playground")
        )
    )

    /**
     * Takes the first emission of the platform's lesson transform and reads the text of the first
     * main-page item.
     */
    private fun Platform.text(lesson: Lesson) = runBlocking { transformLesson(lesson).first() }.content.mainPage[0].text

    @Test
    fun namedUserInputOpensTheDialogAndShowsInTheLesson() {
        val effects = mutableListOf<Navigator.NavigationEffect>()
        // The collector is started before any action, so an effect is never emitted with nothing
        // listening for it.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { navigator.events.collect { effects += it } }
        val action = LessonAction.create(ComponentType.AIRSHIP, Lesson.Action("Set named user", "input set named-user"), "lesson")
            as LessonAction.AirshipInput
        val lesson = lesson(ComponentType.AIRSHIP, "Named user: {{ GET named-user }}")
        // While no named user is set, the placeholder is rendered as "{{ named_user }}".
        assertEquals("Named user: {{ named_user }}", airship.text(lesson))

        // With no value given, the runner asks to open the input dialog. It passes the action as a
        // parcelable under "action".
        runner.run(action)
        val effect = effects.single() as Navigator.NavigationEffect.Navigate
        assertEquals("account/lesson/input", effect.route)
        assertEquals(action, effect.args!!.getParcelable<LessonAction.InputAction>("action"))

        // A null value sets nothing; a non-empty value sets the named user and logs the tap to
        // both analytics. An empty string clears it back to the placeholder.
        runner.run(action, null)
        assertEquals("Named user: {{ named_user }}", airship.text(lesson))

        runner.run(action, "alice")
        assertEquals("Named user: alice", airship.text(lesson))
        assertTrue(Firebase.analytics.events.any { it.name == "lesson_config_tap_named_user" })
        assertTrue(UAirship.shared().analytics.events.any { it.eventName == "lesson_config_tap_named_user" })

        runner.run(action, "")
        assertEquals("Named user: {{ named_user }}", airship.text(lesson))
        job.cancel()
    }

    @Test
    fun tagInputAddsEachTagAndSetReplacesThem() {
        val add = LessonAction.AirshipInput("lesson", "Tags", false, LessonAction.InputAction.InputOperation.ADD, LessonAction.AirshipField.CHANNEL_TAGS)
        // "red, green" is split on the comma and trimmed, and ADD keeps the earlier tags: three
        // tags result after two calls.
        runner.run(add, "red, green")
        runner.run(add, "blue")
        assertEquals(setOf("red", "green", "blue"), UAirship.shared().channel.tags)

        // SET replaces all existing tags, leaving only "solo".
        runner.run(add.copy(operation = LessonAction.InputAction.InputOperation.SET), "solo")
        assertEquals(setOf("solo"), UAirship.shared().channel.tags)
        assertEquals("Tags: solo", airship.text(lesson(ComponentType.AIRSHIP, "Tags: {{ GET channel-tags }}")))
    }

    @Test
    fun copyPutsTheChannelIdOnTheClipboard() {
        // Copy reads the channel id and puts it on the clipboard; the same id fills the lesson
        // placeholder.
        runner.run(LessonAction.create(ComponentType.AIRSHIP, Lesson.Action("Copy", "copy get channel-id"), "lesson"))

        val channelId = UAirship.shared().channel.id!!
        assertEquals(channelId, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Channel: $channelId", airship.text(lesson(ComponentType.AIRSHIP, "Channel: {{ GET channel-id }}")))
    }

    @Test
    fun gotoAndOpenGoThroughTheNavigator() {
        val effects = mutableListOf<Navigator.NavigationEffect>()
        val job = CoroutineScope(Dispatchers.Unconfined).launch { navigator.events.collect { effects += it } }

        // The goto route loses its slash and carries no arguments, and the open action becomes an
        // OpenExternal effect with its URL ref type.
        runner.run(LessonAction.create(ComponentType.NONE, Lesson.Action("Go", "goto page /messages"), "lesson"))
        runner.run(LessonAction.create(ComponentType.NONE, Lesson.Action("Docs", "open url https://docs.airship.com/"), "lesson"))

        assertEquals(Navigator.NavigationEffect.Navigate("messages", null), effects[0])
        assertEquals(Navigator.NavigationEffect.OpenExternal(LessonAction.Open.RefType.URL, "https://docs.airship.com/"), effects[1])
        job.cancel()
    }

    @Test
    fun anOpenedPushTagsTheChannel() {
        // Opening a notification adds "push_opened"; it is the only tag, so nothing else is tagged
        // at take-off.
        UAirship.shared().pushManager.notificationOpened(NotificationInfo("Hello", 1))

        assertEquals(setOf("push_opened"), UAirship.shared().channel.tags)
    }

    @Test
    fun welcomeMessageIsScheduledOnceAcrossTakeOffs() {
        // The first start schedules one in-app message. After a land and a second start there is
        // no schedule, so it is not scheduled again.
        assertEquals(listOf("welcome-message"), InAppAutomation.shared().schedules.map { it.id })

        UAirship.land()
        assertTrue(airship.start())
        assertTrue(InAppAutomation.shared().schedules.isEmpty())
    }

    @Test
    fun installReferrerIsHandedToAirship() {
        // The referrer reaches Airship through the main looper, so it is drained before reading.
        airship.storeInstallReferrer("utm_source=actions-test")
        idle()

        assertEquals("utm_source=actions-test", UAirship.shared().analytics.installReferrer)
    }

    @Test
    fun apptimizeValuesAndConditions() {
        // A lookup is command, name, then an optional operator and operand. "==" and "!=" return
        // "1" or "0". An unsupported operator, or one with no operand, returns the raw value
        // ("grey"). An unknown command returns an empty string, and a missing name throws.
        assertEquals("grey", apptimize.getValue(listOf("DV", "banner_color")))
        assertEquals("1", apptimize.getValue(listOf("DV", "banner_color", "==", "grey")))
        assertEquals("0", apptimize.getValue(listOf("FV", "banner_color", "==", "blue")))
        assertEquals("1", apptimize.getValue(listOf("DV", "banner_color", "!=", "blue")))
        assertEquals("grey", apptimize.getValue(listOf("DV", "banner_color", "<", "blue")))
        assertEquals("grey", apptimize.getValue(listOf("DV", "banner_color", "==")))
        assertEquals("1", apptimize.getValue(listOf("FF", "express_checkout")))
        assertEquals("", apptimize.getValue(listOf("XX", "banner_color")))
        assertTrue(runCatching { apptimize.getValue(listOf("DV")) }.exceptionOrNull() is IndexOutOfBoundsException)

        // Placeholders are replaced in the test section title as well as in the main page; the
        // lesson shows "0" because the colour is grey.
        val lesson = lesson(ComponentType.APPTIMIZE, "Blue: {{ GET DV banner_color == blue }}", "{{ GET DV banner_headline }}")
        val transformed = runBlocking { apptimize.transformLesson(lesson).first() }
        assertEquals("Blue: 0", transformed.content.mainPage[0].text)
        assertEquals("Welcome aboard", transformed.content.testSection!!.title)
    }

    @Test
    fun aOneVariantExperimentIsAnEnabledDisabledToggle() {
        // An experiment with one variant becomes two choices. Enabled carries the real id, and
        // Disabled carries -1. Both keep the real id as flagVariantId, and -1 is selected.
        val toggle = runBlocking { apptimize.variantsFor("express_checkout").first() }

        assertEquals(-1L, toggle.selectedVariantId)
        assertEquals(listOf("Enabled", "Disabled"), toggle.variants.map { it.name })
        assertEquals(listOf(3020101L, -1L), toggle.variants.map { it.id })
        assertEquals(listOf(3020101L, 3020101L), toggle.variants.map { it.flagVariantId })

        // An experiment with several variants lists them as they are, with the original variant
        // selected.
        val experiment = runBlocking { apptimize.variantsFor("welcome_banner_test").first() }
        assertEquals(3010101L, experiment.selectedVariantId)
        assertEquals(listOf("Original", "Blue Banner", "Green Banner"), experiment.variants.map { it.name })
    }

    @Test
    fun choosingAVariantForcesIt() {
        // The view model loads on the main looper, so it is drained before its state is read.
        val viewModel = ExperimentConfigurationViewModel(apptimize, SavedStateHandle())
        viewModel.setExperimentName("welcome_banner_test")
        idle()
        val content = viewModel.stateFlow.value as ExperimentConfigurationViewModel.VariantPickerState.Content
        assertEquals(3010101L, content.selectedVariantId)

        // Choosing Blue Banner forces that variant. Its dynamic variable and the enrolled variant
        // in the SDK's test info follow it.
        viewModel.selectVariant(content.variants.first { it.name == "Blue Banner" })
        idle()

        val selected = viewModel.stateFlow.value as ExperimentConfigurationViewModel.VariantPickerState.Content
        assertEquals(3010102L, selected.selectedVariantId)
        assertEquals("blue", apptimize.getValue(listOf("DV", "banner_color")))
        assertEquals(3010102L, com.apptimize.Apptimize.getTestInfo()!!["welcome_banner_test"]!!.enrolledVariantId)
    }

    @Test
    fun variantsSurviveAParcel() {
        // A round trip through a Parcel must restore all four fields, including the flag variant
        // id.
        val variant = TestVariant(-1L, "Feature Flag State", "Disabled", 42L)
        val parcel = android.os.Parcel.obtain()
        variant.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(variant, TestVariant.CREATOR.createFromParcel(parcel))
        parcel.recycle()

        // Built with three arguments, the variant keeps a null flagVariantId through a Bundle.
        val bundle = Bundle().apply { putParcelable("v", TestVariant(7L, "e", "n")) }
        assertSame(null, bundle.getParcelable<TestVariant>("v")!!.flagVariantId)
    }
}

package actions

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import app.R
import app.content.ComponentType
import app.content.Lesson
import app.content.Message
import app.credentials.AirshipCredentials
import app.credentials.CredentialStore
import app.extensions.airship
import app.extensions.editTags
import app.extensions.inAppAutomation
import app.extensions.readJson
import app.extensions.scheduleLocalJsonMessage
import app.extensions.withAirship
import app.logging.Logger
import app.receivers.InstallReferrerReceiver
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import com.urbanairship.automation.Triggers
import com.urbanairship.contacts.Contact
import com.urbanairship.iceberg.AnalyticsEvents
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Manages the integrations with Urban Airship.
 *
 * @param app An instance of the running [Application].
 * @param sharedPrefs An instance of the Android [SharedPreferences].
 */
class AirshipManager(
    private val app: Application,
    private val context: Context,
    private val cryptKeeper: CredentialStore,
    private val sharedPrefs: SharedPreferences
) : Platform(ComponentType.AIRSHIP) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val eventFlow = MutableSharedFlow<Unit>(replay = 1)

    val lessonFlow: Flow<Unit> = eventFlow.asSharedFlow().onStart {
        emit(Unit)
    }

    /**
     * Returns a [Flow] of the given [Lesson] with its content expanded for Airship.
     */
    override fun transformLesson(lesson: Lesson): Flow<Lesson> {
        return lessonFlow.map {
            // Expand lesson content for Airship.
            if (lesson.content.playground != null) {
                lesson.copy(
                    content = lesson.content.copy(
                        mainPage = expandMessageList(lesson.content.mainPage),
                        playground = expandPayloadOf(lesson.content.playground)
                    )
                )
            } else {
                lesson
            }
        }
    }

    /**
     * Helper object for validating and parsing Airship Credentials from an [Uri].
     */
    companion object {

        private val ALLOWED_HOSTS = arrayOf("*")

        /**
         * Gets the region for a domain.
         *
         * @param host The domain.
         */
        fun getRegion(host: String?): String {
            return when {
                "go.urbanairship.com".equals(host, true) -> "US"
                "go.airship.com".equals(host, true) -> "US"
                "go.airship.eu".equals(host, true) -> "EU"
                else -> "US"
            }
        }

        /**
         * Determines if the given [Uri] is a valid Airship demo app uri.
         * @param uri The [Uri].
         * @return `true` if the [uri] is an Airship demo app uri, otherwise `false`
         */
        fun isDemoAppUri(uri: Uri?): Boolean {
            // Check it has the correct number of segments
            if (uri == null || uri.pathSegments.size != 5) return false

            // Verify the host is an Airship host
            if (!"go.urbanairship.com".equals(uri.host, true) &&
                !"go.airship.com".equals(uri.host, true) &&
                !"go.airship.eu".equals(uri.host, true)
            ) return false

            // Check if the path contains our filter
            if (uri.path?.contains("/api/demo-app/configure/") != true) return false

            // Check if access token exists
            val token = uri.getQueryParameter("access_token")

            return !token.isNullOrBlank()
        }
    }

    /**
     * Determines if Airship has credentials stored.
     */
    fun hasCredentialsStored(): Boolean {
        return cryptKeeper.loadAirshipCredentials() != null
    }

    /**
     * Parses and returns the credentials from the given [String] url if they are
     * valid Airship credentials. Otherwise `null` is returned.
     *
     * @param url The url.
     */
    fun parseCredentialsFromUrl(url: String): AirshipCredentials? {
        return try {
            parseCredentialsFromUri(Uri.parse(url))
        } catch (e: NullPointerException) {
            Logger.warn(e, "Failed to parse Airship Credentials from URL!")
            null
        }
    }

    /**
     * Parses and returns the credentials from the given [Uri] if they are
     * valid Airship credentials. Otherwise `null` is returned.
     *
     * @param uri The [Uri].
     */
    fun parseCredentialsFromUri(uri: Uri): AirshipCredentials? {
        val host = uri.host

        // Attempt to parse credentials
        return if (uri.pathSegments.size == 5 && host != null) {
            if (!"go.urbanairship.com".equals(uri.host, true) &&
                !"go.airship.com".equals(uri.host, true) &&
                !"go.airship.eu".equals(uri.host, true)
            ) return null

            val appKey = uri.pathSegments[3]
            val appSecret = uri.pathSegments[4]
            AirshipCredentials(appKey, appSecret, getRegion(host), host)
        } else {
            null
        }
    }

    /**
     * Attempts to take off.
     *
     * @return `true` if Airship was taking off, otherwise `false`.
     */
    private fun tryTakeOff(): Boolean {
        if (!hasCredentialsStored()) return false

        if (UAirship.isTakingOff() || UAirship.isFlying()) {
            return true
        }

        val credentials = cryptKeeper.loadAirshipCredentials() ?: return false

        FirebaseCrashlytics.getInstance().setCustomKey("airship_site", credentials.region)

        val takeOffOptions = try {
            AirshipConfigOptions.Builder()
                .setNotificationAccentColor(ContextCompat.getColor(context, R.color.notification_accent))
                .setNotificationIcon(R.drawable.ic_notification)
                .setAppKey(credentials.appKey)
                .setAppSecret(credentials.appSecret)
                .setSite(credentials.region)
                .setUrlAllowList(ALLOWED_HOSTS)
                .setLogLevel(Log.ERROR)
                .setInProduction(true)
                .build()
        } catch (e: IllegalArgumentException) {
            Logger.error(e, "Failed to start Airship! Invalid config options.")
            return false
        }

        Logger.info("Airship taking off!")

        val trace = Firebase.performance.newTrace("takeOff").apply { start() }

        UAirship.takeOff(app, takeOffOptions) { airship ->
            trace.stop()

            if (sharedPrefs.getBoolean("first_run", true)) {
                sharedPrefs.edit().putBoolean("first_run", false).apply()
                airship.pushManager.setUserNotificationsEnabled(true)
                sendInstallReferrer()
            }

            scheduleWelcomeMessage()
        }

        return true
    }

    /**
     * Called when the welcome message is scheduled.
     *
     * @param scheduled If it was scheduled or not.
     */
    private fun onWelcomeScheduled(scheduled: Boolean?) {
        if (scheduled == true) {
            setWelcomeScheduled(true)
        }

        Logger.debug("Welcome message scheduled? $scheduled")
    }

    /**
     * If the welcome message has been scheduled.
     */
    private fun isWelcomeScheduled(): Boolean {
        return sharedPrefs.getBoolean("welcome_inapp_scheduled", false)
    }

    /**
     * Set the welcome message scheduled preference.
     */
    private fun setWelcomeScheduled(scheduled: Boolean) {
        sharedPrefs.edit {
            putBoolean("welcome_inapp_scheduled", scheduled)
        }
    }

    /**
     * Schedules the welcome message, if not already scheduled.
     */
    private fun scheduleWelcomeMessage() {
        if (isWelcomeScheduled()) {
            return
        }

        val welcomeMessage = app.resources.readJson(R.raw.welcome_message)
        if (welcomeMessage != null) {
            airship.inAppAutomation.scheduleLocalJsonMessage(welcomeMessage) {
                setId("welcome-message")
                setLimit(1)
                addTrigger(Triggers.newAppInitTriggerBuilder().setGoal(1.0).build())
            }.addResultCallback { scheduled -> onWelcomeScheduled(scheduled) }
        }
    }

    /**
     * Adds a channel tag.
     * @param tag Tag to be added.
     */
    private fun addChannelTag(tag: String) {
        UAirship.shared {
            it.channel.editTags {
                addTag(tag)
            }
        }
    }

    /**
     * Starts Airship.
     * @return `true` if Airship is starting, otherwise `false`.
     */
    override fun start(): Boolean {
        val credentials = cryptKeeper.loadAirshipCredentials()

        if (credentials == null) {
            Logger.warn("Failed to start Airship! Credentials could not be loaded.")
            return false
        }

        Logger.debug("Starting Airship... appKey = '${credentials.appKey}'")

        val takingOff = tryTakeOff()

        UAirship.shared { ua ->
            scope.launch {
                observeContact(ua.contact) {
                    eventFlow.tryEmit(Unit)
                }
            }

            setOnPushOpened(ua.pushManager) {
                trackEvent(AirshipEvent.PushOpened)
            }
        }
        return takingOff
    }

    /**
     * Invokes [onChange] shortly after each update emitted for the given contact.
     */
    private suspend fun observeContact(contact: Contact, onChange: () -> Unit) {
        contact.namedUserIdFlow().collect {
            delay(500)
            onChange()
        }
    }

    /**
     * Registers a notification listener on the given [pushManager].
     */
    private fun setOnPushOpened(pushManager: PushManager, onOpened: () -> Unit) {
        pushManager.setNotificationListener(AirshipListener(onOpened))
    }

    /**
     * Stores the given Airship credentials.
     */
    fun saveCredentials(credentials: AirshipCredentials) {
        cryptKeeper.saveCredentials(credentials)
    }

    /**
     * Stores the install referrer.
     *
     * @param installReferrer The referrer.
     */
    fun storeInstallReferrer(installReferrer: String) {
        sharedPrefs.edit {
            putString("referrer", installReferrer).apply()
        }

        // On the first run the take-off callback sends the stored referrer itself.
        val firstRun = sharedPrefs.getBoolean("first_run", true)
        if (tryTakeOff() && !firstRun) {
            withAirship {
                sendInstallReferrer()
            }
        }
    }

    /**
     * Tracks an Airship event.
     */
    fun trackEvent(event: AirshipEvent) {
        val tagName = when (event) {
            AirshipEvent.PushOpened -> "push_opened"
            AirshipEvent.Account -> "viewed_account"
            AirshipEvent.Inbox -> "viewed_inbox"
            AirshipEvent.PrefCenter -> "viewed_pref_center"
        }

        addChannelTag(tagName)
    }

    /**
     * Applies the given [operation] with [value] to the Airship [field], reports it and
     * notifies the lesson flow shortly afterwards.
     */
    fun performAction(
        operation: LessonAction.InputAction.InputOperation,
        field: LessonAction.AirshipField,
        value: String?
    ) {
        var eventName: String? = null
        var eventProperty: String? = null

        when (field) {
            LessonAction.AirshipField.CHANNEL_TAGS -> {
                airship.channel.editTags {
                    if (operation == LessonAction.InputAction.InputOperation.SET) {
                        clear()
                    }
                    if (value?.contains(",") == true) {
                        addTags(Regex(", ?").split(value, 0).toSet())
                    } else if (!value.isNullOrBlank()) {
                        addTag(value)
                    }
                    eventName = "new tag"
                    eventProperty = "channel-tags"
                }
            }

            LessonAction.AirshipField.NAMED_USER -> {
                eventName = "named user"
                eventProperty = "named-user"
                value?.let { airship.contact.identify(it) } ?: airship.contact.reset()
            }

            else -> Unit
        }

        eventName?.let { name ->
            AnalyticsEvents.trackEvent(AnalyticsEvents.AnalyticsEvent.LessonConfigTap(name, eventProperty?.let { mapOf(it to (value ?: "")) }))
        }

        scope.launch {
            delay(500)
            eventFlow.tryEmit(Unit)
        }
    }

    /**
     * Returns the current value of the given Airship field.
     */
    fun getFieldValue(field: LessonAction.AirshipField): String? {
        return when (field) {
            LessonAction.AirshipField.CHANNEL_ID -> airship.channel.id ?: "{{ channel_id }}"
            LessonAction.AirshipField.CHANNEL_TAGS -> airship.channel.tags.joinToString(", ")
            LessonAction.AirshipField.NAMED_USER -> airship.contact.getNamedUserId() ?: "{{ named_user }}"
        }
    }

    /**
     * Replaces the inline actions in the given text with their Airship values.
     */
    private fun expandInlineActions(text: String): String {
        return inlineActionRegex.replace(text) { match ->
            val parts = match.groupValues[1].split(" ")
            val method = parts[0]
            val argument = parts[1]
            if (method != "GET") {
                throw IllegalArgumentException("Unhandled inline action! '${match.value}'")
            }
            when (LessonAction.AirshipField.parse(argument)) {
                LessonAction.AirshipField.NAMED_USER -> airship.contact.getNamedUserId() ?: "{{ named_user }}"
                LessonAction.AirshipField.CHANNEL_ID -> airship.channel.id ?: "{{ channel_id }}"
                else -> getFieldValue(LessonAction.AirshipField.parse(argument))
                    ?: throw IllegalArgumentException("Invalid GET action! '${match.value}'")
            }
        }
    }

    /**
     * Expands the inline actions of each message.
     */
    private fun expandMessageList(messages: List<Message>): List<Message> {
        return messages.map { it.copy(text = expandInlineActions(it.text)) }
    }

    /**
     * Expands the inline actions of the playground payloads.
     */
    private fun expandPayloadOf(playground: Lesson.Content.Playground): Lesson.Content.Playground {
        return playground.instructions?.let { payloads ->
            playground.copy(instructions = payloads.map { expandInlineActions(it) })
        } ?: playground
    }

    /**
     * Sets the preferences center id.
     *
     * @param prefCenterId The id.
     */
    fun setPrefCenterId(prefCenterId: String) {
        sharedPrefs.edit {
            putString("pref_center_id", prefCenterId)
        }
    }

    /**
     * Returns the current preference center id.
     */
    fun getPrefCenterId(): String? {
        return sharedPrefs.getString("pref_center_id", null)
    }

    /**
     * Resets Airship values.
     */
    fun resetAirship() {
        UAirship.land()

        FirebaseCrashlytics.getInstance().setCustomKey("airship_site", "")

        cryptKeeper.clearAirshipCredentials()

        // Reset prefs
        runBlocking {
            sharedPrefs.edit(commit = true) {
                clear()
            }
        }
    }

    /**
     * Passes the stored install referrer to the install referrer receiver.
     */
    private fun sendInstallReferrer() {
        val referrer = sharedPrefs.getString("referrer", null) ?: return
        val installReferrerIntent = Intent("com.android.vending.INSTALL_REFERRER")
            .putExtra("referrer", referrer)

        InstallReferrerReceiver().onReceive(app, installReferrerIntent)
    }

    /**
     * Notification listener that invokes [onNotificationOpened] from its single-info boolean callback.
     */
    private class AirshipListener(private val onNotificationOpened: () -> Unit) : NotificationListener {

        override fun onNotificationPosted(notificationInfo: NotificationInfo) = Unit

        override fun onNotificationBackgroundAction(
            notificationInfo: NotificationInfo,
            actionButtonInfo: NotificationActionButtonInfo
        ) = Unit

        override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
            onNotificationOpened()
            return false
        }

        override fun onNotificationDismissed(notificationInfo: NotificationInfo) = Unit

        override fun onNotificationForegroundAction(
            notificationInfo: NotificationInfo,
            actionButtonInfo: NotificationActionButtonInfo
        ): Boolean {
            return false
        }
    }
}

package actions

import android.content.Context
import com.apptimize.Apptimize
import com.apptimize.ApptimizeOptions
import com.apptimize.ApptimizeTestInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.appkey.AppKeyApi
import app.credentials.ApptimizeCredentials
import app.credentials.CredentialStore
import app.content.ComponentType
import app.content.Element
import app.content.Lesson
import app.content.Lesson.Content.Playground
import app.content.Lesson.Content.TestSection
import java.util.EnumSet

/**
 * Manages integration with the Apptimize feature flag SDK.
 */
class ApptimizeManager(
    private val context: Context,
    private val cryptKeeper: CredentialStore,
    private val service: AppKeyApi,
) : Platform(ComponentType.APPTIMIZE) {

    /**
     * Apptimize server regions.
     */
    companion object ServerRegion {
        /** Default server domain. */
        private const val US = "apptimize.com"

        /** EU server domain. */
        private const val EU = "apptimize.eu"

        /**
         * Gets the Apptimize server domain based on the specified [region].
         */
        fun domainFor(region: String?): String = when (region?.uppercase()) {
            "US" -> US
            "EU" -> EU
            else -> US
        }
    }

    /**
     * A [Flow] emitter of events updates.
     */
    private val events = MutableSharedFlow<Unit>(1)

    /**
     * A [Flow] that emits once on start and again every time the test info
     * is refreshed.
     */
    private val lessonFlow: Flow<Unit> = events.asSharedFlow().onStart { emit(Unit) }

    /**
     * Container for helper action responses.
     */
    private val helper = ApptimizeHelper()

    /**
     * A [Flow] emitter of the test info map.
     */
    private val testInfo = MutableStateFlow<Map<String, ApptimizeTestInfo>>(mapOf())

    /**
     * Representation of test/feature flag info from Apptimize.
     *
     * @constructor
     * @param selectedVariantId the selected variant id, or `-1` if not selected.
     * @param variants other available variants, including [selectedVariantId].
     */
    data class TestVariants(val selectedVariantId: Long, val variants: List<Variant>)

    /**
     * A read-only view of the test info map.
     */
    private val testInfoFlow: StateFlow<Map<String, ApptimizeTestInfo>> = testInfo.asStateFlow()

    /**
     * Each emission of the lesson flow re-evaluates the lesson against the current Apptimize
     * values, so one lesson is produced at start and another after each test info refresh. Because
     * the shared flow replays its last event, a collector that subscribes after a refresh gets two
     * evaluations in a row.
     */
    override fun transformLesson(lesson: Lesson): Flow<Lesson> =
        getLessonFlow().map { lesson.evaluateInlineActions() }

    /**
     * Returns a copy of this lesson with its inline actions evaluated, or this
     * lesson unchanged if it has no test section.
     */
    private fun Lesson.evaluateInlineActions(): Lesson {
        // A lesson without a test section is returned as is, so its main page, playground and
        // cover elements are not evaluated either.
        val section = content.testSection
            ?.evaluateInlineActions()
            ?: return this

        val content = content.copy(
            testSection = section,
            mainPage = content.mainPage.map { it.resolveOperands() },
            playground = content.playground?.resolveKeys(),
        )
        val cover = cover.copy(
            elements = cover.elements.map { it.resolveOperands() }
        )
        return copy(cover = cover, content = content)
    }

    /**
     * Returns the flow that triggers lesson updates.
     */
    fun getLessonFlow(): Flow<Unit> = lessonFlow

    /**
     * Returns a copy with the title, orientation and item elements evaluated.
     */
    private fun TestSection.evaluateInlineActions(): TestSection = copy(
        title = title.evaluateInlineActions(),
        orientation = orientation.evaluateInlineActions(),
        items = items.map { item ->
            item.copy(
                elements = item.elements.map { it.resolveOperands() }
            )
        },
    )

    /**
     * Compares [value] with [operand] using [operator] and returns `1` or `0`,
     * or [value] if no supported condition is given.
     */
    private fun applyCondition(
        value: String,
        operator: String?,
        operand: String?,
    ): String {
        Logger.d("Apptimize applyCondition: value = $value, operator = $operator, operand = $operand")
        // A missing operand or an unsupported operator returns the value unchanged.
        return operator?.let { op ->
            operand?.let { o ->
                if (op == "!=") {
                    // Values are compared as plain strings, so "1.0" and "1" are not equal.
                    if (value != o) "1" else "0"
                } else if (op == "==") {
                    if (value == o) "1" else "0"
                } else value
            }
        } ?: value
    }

    /**
     * Evaluates the inline actions in this text.
     */
    private fun String.evaluateInlineActions(): String = inlineActionRegex.replace(this) { evaluate(this, it) }

    /**
     * Returns the evaluated result of executing the [MatchResult] found in [input].
     */
    private fun evaluate(input: String, match: MatchResult): CharSequence {
        // Arguments are separated by single spaces, so two spaces in a row yield an empty
        // argument.
        val parts = match.groupValues[1].split(" ")
        Logger.d("Apptimize evaluate: input = $input, parts = ${parts.joinToString()}")
        // Any command other than GET throws, and the exception propagates out of the lesson flow.
        return when (parts.first()) {
            "GET" -> getValue(parts.drop(1))
            else -> throw IllegalArgumentException("Unhandled inline action! '${match.value}'")
        }
    }

    /**
     * Returns a new [Playground] with [Playground.instructions] evaluated.
     */
    private fun Playground.resolveKeys(): Playground {
        return copy(instructions = instructions?.map { it.evaluateInlineActions() })
    }

    /**
     * Returns the [Element] with [text] and [url] processed with
     * the selected variant.
     */
    private fun Element.resolveOperands(): Element = copy(
        text = text.evaluateInlineActions(),
        url = url?.evaluateInlineActions(),
    )

    /**
     * Called when the Apptimize SDK is initialized.
     */
    private fun onInitialized() {
        Logger.d("Apptimize initialized")
    }

    /**
     * Called when Apptimize experiments are processed.
     */
    private fun onExperimentsProcessed() {
        Logger.d("Apptimize experiments processed")
    }

    /**
     * Refreshes [testInfo] from the Apptimize SDK.
     */
    private fun refreshTestInfo() {
        Apptimize.getTestInfo()?.let { map ->
            Logger.d("Apptimize test info keys: ${map.keys}")
            testInfo.value = map
        }
        // Subscribers are notified even when the SDK returns no test info, so lessons are
        // re-evaluated with the previous map.
        events.tryEmit(Unit)
    }

    /**
     * Exchanges the specified [jwt] for an app key from the server.
     *
     * @returns `true` if the credentials were saved, otherwise `false`.
     * **Note:** if `false`, cached credentials remain unchanged.
     */
    suspend fun fetchAppKey(jwt: String?, site: String?): Boolean {
        // Only building the URL and making the call are guarded. A thrown error returns false and
        // leaves the cached credentials untouched.
        val response = try {
            // A null or unrecognized site falls back to the US domain, and a null jwt is sent as
            // an empty string.
            Logger.d("Apptimize jwt present = ${jwt != null}; site: '$site'")

            // Check the selected region to determine which domain to use.
            val url = AppKeyApi.buildAppKeyUrl(domainFor(site), jwt ?: "")

            // Get the app key.
            service.fetchAppKey(url)
        } catch (e: Exception) {
            Logger.e(e, "Failed to get Apptimize app key!")

            return false
        }

        // A non-success response has no body, so it takes the failure branch.
        val appKey = response.body()?.appKey

        return if (appKey != null) {
            // Log that the app key was received.
            Logger.i("Apptimize appKey received")

            // Cache the appKey for future use.
            cryptKeeper.saveCredentials(ApptimizeCredentials(appKey, site ?: "US"))
            true
        } else {
            // Log the error.
            val responseCode = response.code()
            // The error body can be read only once, so it is captured here for the log message.
            val errorBody = response.errorBody()?.string()
            val message =
                "Apptimize failed to exchange token for appKey! " +
                        "responseCode = $responseCode, errorBody = $errorBody"
            Logger.e(Throwable(message), message)

            false
        }
    }

    /**
     * Returns the evaluation of the inline action [args].
     *
     * @param args the action arguments:
     *        - `args[0]`: the command, `DV`, `FV` or `FF`
     *        - `args[1]`: the key used to look up a test value or feature flag
     *        - `args[2]`: the operator (optional)
     *        - `args[3]`: the operand compared with the looked-up value (optional)
     * @return For ...
     *         - `DV` and `FV`: the looked-up value if no condition is given,
     *           otherwise `1` or `0`.<br>Condition:<br>`value` `operator` `operand`
     *         - `FF`: `0` if the feature flag is on, otherwise `1`
     *         - any other command: an empty string
     * @see [ApptimizeHelper.valueFor]
     */
    fun getValue(args: List<String>): String {
        // At least a command and a key are required, or indexing throws IndexOutOfBoundsException.
        val command = args[0]
        val key = args[1]
        val result = when (command) {
            "DV", "FV" -> {
                // For example, "DV color == blue" returns "1" when the value for "color" is
                // "blue", and "0" otherwise.
                applyCondition(helper.valueFor(key), args.getOrNull(2), args.getOrNull(3))
            }
            "FF" -> {
                // The result is inverted: "0" means the flag is on.
                if (Apptimize.isFeatureFlagOn(key)) "0" else "1"
            }
            else -> ""
        }
        Logger.d("Apptimize getValue: args = $args, result = '$result'")
        return result
    }

    /**
     * Sets the user value that the input [type] names to [value] (`null` clears it): the customer
     * user id, the pilot targeting id, or else the custom attribute named [type]. The lessons are
     * then evaluated again.
     */
    fun performAction(type: String, value: String?) {
        Logger.d("Apptimize performAction: type = $type, value = $value")
        when (type) {
            "customer-user-id" -> Apptimize.setCustomerUserId(value)
            "pilot-targeting-id" -> Apptimize.setPilotTargetingId(value)
            else -> value?.let { Apptimize.setUserAttribute(type, it) } ?: Apptimize.clearUserAttribute(type)
        }
        refreshTestInfo()
    }

    /**
     * Returns `true` if Apptimize credentials could be loaded from the
     * [CredentialStore], otherwise `false`.
     */
    fun hasCredentials(): Boolean {
        return cryptKeeper.loadApptimizeCredentials() != null
    }

    /**
     * Clears forced variants, user attributes and the saved credentials and
     * resets the Apptimize SDK.
     */
    fun reset() {
        // Prevent the crash reporting tool from sending the site.
        FirebaseCrashlytics.getInstance().setCustomKey("apptimize_site", "")

        // Remove all values from the SDK.
        Apptimize.clearAllForcedVariants()
        Apptimize.clearAllUserAttributes()
        Apptimize.reset(false)

        // Remove the saved credentials.
        cryptKeeper.clearApptimizeCredentials()
    }

    /**
     * Forces the specified [variant], clearing other forced variants.
     */
    fun forceVariant(variant: Variant) {
        Logger.d("Setting Apptimize variant: ${variant.name} (${variant.id})")
        // Clearing first ensures that only this variant stays forced.
        Apptimize.clearAllForcedVariants()
        Apptimize.forceVariant(variant.id)
    }

    /**
     * Starts the Apptimize SDK using the previously saved app key.
     *
     * @return `false` if the cached [ApptimizeCredentials] could not be loaded.
     */
    override fun start(): Boolean {
        // Check if ApptimizeCredentials were previously saved.
        val credentials = cryptKeeper.loadApptimizeCredentials()
        // Without credentials, neither the SDK nor its listeners are set up.
        if (credentials == null) {
            Logger.w("Failed to start Apptimize! Credentials could not be loaded.")
            return false
        }

        // Persist the site so it can be identified in crash reports.
        FirebaseCrashlytics.getInstance().setCustomKey("apptimize_site", credentials.site)

        Logger.i("Starting Apptimize...")

        // Pass the cached appKey to Apptimize.
        Apptimize.setup(
            context,
            credentials.appKey,
            ApptimizeOptions().apply {
                // The region saved with the credentials selects the Apptimize server.
                setServerRegion(credentials.serverRegion)
                setLogLevel(ApptimizeOptions.LogLevel.VERBOSE)
                setIsRefreshingMetadataOnSetup(true)
                setDeveloperModeDisabled(true)
            }
        )

        // Initialize helper variants.
        helper.initialize()

        // Add Apptimize listeners.
        Apptimize.setOnApptimizeInitializedListener { onInitialized() }
        // Listeners are registered on every call to start.
        Apptimize.addOnExperimentsProcessedListener { onExperimentsProcessed() }
        Apptimize.addMetadataStateChangedListener(
            object : Apptimize.MetadataStateChangedListener {
                override fun onMetadataStateChanged(set: EnumSet<Apptimize.ApptimizeMetadataStateFlags>?) {
                    // A null flag set counts as not up to date.
                    val isUpToDate = set?.contains(Apptimize.ApptimizeMetadataStateFlags.UP_TO_DATE) ?: false
                    Logger.d("Apptimize metadata state changed: isUpToDate = $isUpToDate")
                    if (isUpToDate) {
                        refreshTestInfo()
                    }
                }

                // When a refresh is coming, the test info is refreshed later by the metadata
                // callback once it reports UP_TO_DATE.
                override fun onApptimizeForegrounded(willRefresh: Boolean) {
                    if (willRefresh) {
                        Logger.i("Waiting for Apptimize to refresh metadata...")
                    } else refreshTestInfo()
                }
            }
        )

        return true
    }

    /**
     * Clears all forced variants, then forces the enrolled variants of all
     * tests except those enrolled in the specified [variant].
     *
     * @param variant the [Variant] to unselect.
     */
    fun unselectVariant(variant: Variant) {
        Logger.d("Unselecting Apptimize Feature Flag: ${variant.name} (${variant.flagVariantId})")
        // With no flag variant id, nothing changes, and existing forced variants are kept.
        variant.flagVariantId?.also { variantId ->
            Apptimize.clearAllForcedVariants()
            // Forcing every other test's enrolled variant keeps those tests as they are while the
            // given variant is no longer forced.
            testInfoFlow.value.values
                .filter { it.enrolledVariantId != variantId }
                .forEach {
                    Apptimize.forceVariant(it.enrolledVariantId)
                }
        }
    }

    /**
     * Returns the variants matching the specified [experimentName].
     */
    fun variantsFor(experimentName: String): Flow<TestVariants> =
        testInfoFlow.map { info ->
            val variants = Apptimize.getVariants()
                ?.values
                ?.filter { it["experimentName"] == experimentName }
                ?.mapNotNull { Variant.fromMap(it) }
                .orEmpty()

            // `-1` marks an experiment with no entry in the test info, as documented on
            // [TestVariants].
            val enrolledVariantId = info[experimentName]
                ?.enrolledVariantId
                ?: -1L

            // A single variant is shown as an on/off toggle. For variant id 42, "Enabled" has id
            // 42 and "Disabled" has id -1, and both keep 42 as the flag variant id. When the test
            // is not enrolled, the selected id is -1, which matches "Disabled".
            val result = if (variants.size == 1) {
                val variant = variants.first()
                TestVariants(
                    selectedVariantId = enrolledVariantId,
                    variants = listOf(
                        Variant(variant.id, "Feature Flag State", "Enabled", variant.id),
                        Variant(-1L, "Feature Flag State", "Disabled", variant.id),
                    ),
                )
            } else TestVariants(enrolledVariantId, variants)
            Logger.i("Variants for '$experimentName' = $result")
            result
        }
}

// Stand-in for the Apptimize SDK's com.apptimize.Apptimize (the maker's SDK is not served).
// The experiments, feature flags and their variants of each app key come from the data file
// apptimize/experiments.json (stubs/apptimize/experiments.json on the class path), which stands
// in for the metadata the SDK downloads. The user is enrolled by a stable hash of an anonymous
// user id over each variant's percent; forced variants, the anonymous id and user attributes are
// kept in the SharedPreferences of the context given to setup. A forced variant replaces the
// enrollment of its own experiment. Metadata and enrollment changes are reported to the
// listeners on the main thread, after the call that caused them.
package com.apptimize

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.util.EnumSet
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object Apptimize {

    enum class ApptimizeMetadataStateFlags { AVAILABLE, UP_TO_DATE }

    fun interface OnApptimizeInitializedListener {
        fun onApptimizeInitialized()
    }

    fun interface OnExperimentsProcessedListener {
        fun onExperimentsProcessed()
    }

    interface MetadataStateChangedListener {
        fun onMetadataStateChanged(set: EnumSet<ApptimizeMetadataStateFlags>?)
        fun onApptimizeForegrounded(willRefresh: Boolean)
    }

    @Serializable
    internal data class VariantData(
        val id: Long,
        val name: String,
        val percent: Int = 0,
        val dynamicVariables: Map<String, String> = emptyMap(),
    )

    @Serializable
    internal data class ExperimentData(
        val id: Long,
        val name: String,
        val type: String,
        val variants: List<VariantData>,
    )

    @Serializable
    internal data class AppData(val appKey: String, val region: String, val experiments: List<String>)

    @Serializable
    internal data class Metadata(val apps: List<AppData>, val experiments: List<ExperimentData>)

    private const val TAG = "Apptimize"
    private const val FEATURE_FLAG = "feature flag"
    private const val DATA_FILE = "apptimize/experiments.json"
    private const val PREFS = "com.apptimize.standin"
    private const val FORCED = "forced_variants"
    private const val ANON_ID = "anonymous_user_id"
    private const val ATTRIBUTE = "attribute."
    private const val CUSTOMER_ID = "customer_user_id"
    private const val PILOT_ID = "pilot_targeting_id"

    private var initializedListener: OnApptimizeInitializedListener? = null
    private val processedListeners = CopyOnWriteArrayList<OnExperimentsProcessedListener>()
    private val metadataListeners = CopyOnWriteArrayList<MetadataStateChangedListener>()

    private var prefs: SharedPreferences? = null
    private var logLevel = ApptimizeOptions.LogLevel.WARNING

    private var experiments: List<ExperimentData>? = null

    /**
     * Starts the SDK for [appKey] with the metadata of the app key; the listeners are told on the
     * main thread once it is available.
     */
    @JvmStatic
    fun setup(context: Context, appKey: String, options: ApptimizeOptions) {
        prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        logLevel = options.level
        log(ApptimizeOptions.LogLevel.INFO, "setup $appKey: region=${options.region}, " +
                "refreshOnSetup=${options.refreshOnSetup}, developerModeDisabled=${options.developerModeDisabled}")
        experiments = loadExperiments(appKey, options.region)
        log(ApptimizeOptions.LogLevel.DEBUG, "metadata of $appKey: ${experiments?.map { it.name }}")
        Handler(Looper.getMainLooper()).post {
            initializedListener?.onApptimizeInitialized()
            if (experiments != null) notifyChanged()
        }
    }

    private fun loadExperiments(appKey: String, region: ApptimizeOptions.ServerRegion): List<ExperimentData>? {
        val text = Apptimize::class.java.classLoader!!.getResourceAsStream(DATA_FILE)!!
            .bufferedReader().use { it.readText() }
        val metadata = Json.decodeFromString(Metadata.serializer(), text)
        val app = metadata.apps.firstOrNull { it.appKey == appKey && it.region == region.name }
        if (app == null) {
            log(ApptimizeOptions.LogLevel.ERROR, "No metadata for app key $appKey in region $region")
            return null
        }
        return metadata.experiments.filter { it.name in app.experiments }
    }

    private fun notifyChanged() {
        val flags = EnumSet.of(ApptimizeMetadataStateFlags.AVAILABLE, ApptimizeMetadataStateFlags.UP_TO_DATE)
        metadataListeners.forEach { it.onMetadataStateChanged(flags) }
        processedListeners.forEach { it.onExperimentsProcessed() }
    }

    private fun log(level: ApptimizeOptions.LogLevel, message: String) {
        if (logLevel != ApptimizeOptions.LogLevel.OFF && level >= logLevel) {
            Log.println(Log.VERBOSE + level.ordinal, TAG, message)
        }
    }

    private fun forcedVariants(): Set<Long> =
        prefs?.getStringSet(FORCED, null).orEmpty().map { it.toLong() }.toSet()

    private fun anonymousUserId(): String {
        val prefs = prefs ?: return ""
        return prefs.getString(ANON_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(ANON_ID, it).apply()
        }
    }

    /** The variant of [experiment] the user is enrolled in, or null. */
    private fun enrolledVariant(experiment: ExperimentData, forced: Set<Long>): VariantData? {
        experiment.variants.firstOrNull { it.id in forced }?.let { return it }
        val bucket = Math.floorMod("${anonymousUserId()}:${experiment.id}".hashCode(), 100)
        var upTo = 0
        return experiment.variants.firstOrNull { variant ->
            upTo += variant.percent
            bucket < upTo
        }
    }

    private fun enrollments(): List<Pair<ExperimentData, VariantData>> {
        val forced = forcedVariants()
        return experiments.orEmpty().mapNotNull { experiment ->
            enrolledVariant(experiment, forced)?.let { experiment to it }
        }
    }

    /** The experiments and feature flags the user is enrolled in, by name; null before the metadata is available. */
    @JvmStatic
    fun getTestInfo(): Map<String, ApptimizeTestInfo>? {
        if (experiments == null) return null
        return enrollments().associate { (experiment, variant) ->
            experiment.name to ApptimizeTestInfo(variant.id)
        }
    }

    /** Every variant of every experiment of the app key, by variant id. */
    @JvmStatic
    fun getVariants(): Map<Long, Map<String, Any>>? {
        val experiments = experiments ?: return null
        return experiments.flatMap { experiment ->
            experiment.variants.map { variant ->
                variant.id to mapOf(
                    "experimentName" to experiment.name,
                    "variantId" to variant.id,
                    "variantName" to variant.name,
                )
            }
        }.toMap()
    }

    /** `true` if the user is enrolled in the feature flag named [name]. */
    @JvmStatic
    fun isFeatureFlagOn(name: String): Boolean =
        enrollments().any { (experiment, _) -> experiment.type == FEATURE_FLAG && experiment.name == name }

    /** The value of the dynamic variable [name] in the enrolled variants, or null. */
    internal fun dynamicVariable(name: String): String? =
        enrollments().firstNotNullOfOrNull { (_, variant) -> variant.dynamicVariables[name] }

    /** Forces [variantId], replacing a forced variant of the same experiment. */
    @JvmStatic
    fun forceVariant(variantId: Long) {
        val experiment = experiments?.firstOrNull { e -> e.variants.any { it.id == variantId } }
        if (experiment == null) {
            log(ApptimizeOptions.LogLevel.ERROR, "forceVariant: unknown variant $variantId")
            return
        }
        val others = experiment.variants.map { it.id }
        saveForced(forcedVariants().filter { it !in others }.toSet() + variantId)
    }

    @JvmStatic
    fun clearAllForcedVariants() {
        saveForced(emptySet())
    }

    private fun saveForced(forced: Set<Long>) {
        val prefs = prefs ?: return
        if (forced == forcedVariants()) return
        prefs.edit().putStringSet(FORCED, forced.map { it.toString() }.toSet()).apply()
        log(ApptimizeOptions.LogLevel.DEBUG, "forced variants: $forced")
        Handler(Looper.getMainLooper()).post { notifyChanged() }
    }

    @JvmStatic
    fun setUserAttribute(name: String, value: String) {
        prefs?.edit()?.putString(ATTRIBUTE + name, value)?.apply()
    }

    @JvmStatic
    fun clearUserAttribute(name: String) {
        prefs?.edit()?.remove(ATTRIBUTE + name)?.apply()
    }

    @JvmStatic
    fun setCustomerUserId(id: String?) {
        prefs?.edit()?.putString(CUSTOMER_ID, id)?.apply()
    }

    @JvmStatic
    fun setPilotTargetingId(id: String?) {
        prefs?.edit()?.putString(PILOT_ID, id)?.apply()
    }

    @JvmStatic
    fun clearAllUserAttributes() {
        val prefs = prefs ?: return
        prefs.edit().apply {
            prefs.all.keys.filter { it.startsWith(ATTRIBUTE) }.forEach { remove(it) }
        }.apply()
    }

    /**
     * Stops the SDK and forgets its metadata and listeners; [clearUserData] also removes the
     * anonymous user id, forced variants and user attributes.
     */
    @JvmStatic
    fun reset(clearUserData: Boolean) {
        if (clearUserData) prefs?.edit()?.clear()?.apply()
        experiments = null
        initializedListener = null
        processedListeners.clear()
        metadataListeners.clear()
    }

    @JvmStatic
    fun setOnApptimizeInitializedListener(listener: OnApptimizeInitializedListener?) {
        initializedListener = listener
    }

    @JvmStatic
    fun addOnExperimentsProcessedListener(listener: OnExperimentsProcessedListener) {
        processedListeners.add(listener)
    }

    @JvmStatic
    fun addMetadataStateChangedListener(listener: MetadataStateChangedListener) {
        metadataListeners.add(listener)
    }
}

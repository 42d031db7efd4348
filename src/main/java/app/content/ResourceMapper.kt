/*
 * Resolves content paths to drawable resource IDs through fixed lookup tables, one per image kind:
 * cover, detail, thumbnail, vertical list item and horizontal list item. Each public getter first
 * normalizes the path with PathNormalizer, then looks it up in its kind's table. On a miss, it
 * draws from that kind's pool, stores the pick in the shared idCache under a kind-prefixed key,
 * and then calls reportMissing. Because the pick is stored before reporting, a path keeps the same
 * image for the life of the process. detailImageUri builds an android.resource URI on top of
 * getDetailId.
 */
package app.content

import logging.AppLogger
import android.content.ContentResolver
import app.di.Drawables
import com.urbanairship.iceberg.R

/**
 * Maps content paths to drawable resource IDs.
 * A path without a mapping gets a random ID from the matching pool, cached per path;
 * the miss is then logged in lenient mode and throws otherwise.
 */
object ResourceMapper {

    /**
     * Keyed by paths ending in /cover, and a key must equal the normalized path exactly. Values
     * are not unique per path: the account and lesson_action entries both map to Drawables.cover2.
     */
    private val coverIds: Map<String, Int> = mapOf(
        // 1st Flight
        "/app_experience/core_concepts/1stflight/cover" to Drawables.cover7,

        // Core Concepts
        "/app_experience/core_concepts/account/cover" to Drawables.cover2,
        "/app_experience/core_concepts/cover" to Drawables.cover10,

        // First Message
        "/app_experience/first_message/lesson_action/cover" to Drawables.cover2,
        "/app_experience/first_message/lesson_first_message/cover" to Drawables.cover1,
        "/app_experience/first_message/lesson_personalize/cover" to Drawables.cover4,
        "/app_experience/first_message/cover" to Drawables.cover1,

        // In-App Experience
        "/app_experience/in_app_experience/automation/cover" to Drawables.cover10,
        "/app_experience/in_app_experience/messaging/cover" to Drawables.cover9,
        "/app_experience/in_app_experience/scene/cover" to Drawables.cover11,
        "/app_experience/in_app_experience/surveys/cover" to Drawables.cover12,
        "/app_experience/in_app_experience/cover" to Drawables.cover6,

        // Journeys
        "/app_experience/jorney/audience/cover" to Drawables.cover8,
        "/app_experience/jorney/overview/cover" to Drawables.cover3,
        "/app_experience/jorney/cover" to Drawables.cover4,

        // Message Center
        "/app_experience/message_center/engage/cover" to Drawables.cover7,
        "/app_experience/message_center/html/cover" to Drawables.cover8,
        "/app_experience/message_center/cover" to Drawables.cover12,

        // App Optimization 101
        "/app_optimization/101/dashboard/cover" to Drawables.cover6,
        "/app_optimization/101/dynamic_variables/cover" to Drawables.cover13,
        "/app_optimization/101/feature_flag/cover" to Drawables.cover5,
        "/app_optimization/101/feature_variable/cover" to Drawables.cover1,
        "/app_optimization/101/cover" to Drawables.cover12,

        // Spare parts
        "/spare/airship-attributes/cover" to Drawables.cover4,
        "/spare/airship-channel/cover" to Drawables.cover10,
        "/spare/airship-custom-events/cover" to Drawables.cover11,
        "/spare/airship-named-user/cover" to Drawables.cover2,
        "/spare/airship-tags/cover" to Drawables.cover3,
        "/spare/apptimize-anon-id/cover" to Drawables.cover7,
        "/spare/apptimize-custom-attributes/cover" to Drawables.cover9,
        "/spare/apptimize-customer-user-id/cover" to Drawables.cover5,
        "/spare/apptimize-events/cover" to Drawables.cover12,
        "/spare/apptimize-pilot-id/cover" to Drawables.cover6,
    )

    /**
     * Uses the same /cover keys as coverIds, so one cover path yields both a cover and a detail
     * image; detailImageUri relies on this by taking a cover path. A lesson added to coverIds
     * alone falls back to a random pick on the detail side.
     */
    private val detailIds: Map<String, Int> = mapOf(
        // 1st Flight
        "/app_experience/core_concepts/1stflight/cover" to Drawables.detail1,

        // Core Concepts
        "/app_experience/core_concepts/account/cover" to Drawables.detail8,
        "/app_experience/core_concepts/cover" to Drawables.detail4,

        // First Message
        "/app_experience/first_message/lesson_action/cover" to Drawables.detail8,
        "/app_experience/first_message/lesson_first_message/cover" to Drawables.detail9,
        "/app_experience/first_message/lesson_personalize/cover" to Drawables.detail10,
        "/app_experience/first_message/cover" to Drawables.detail11,

        // In-App Experience
        "/app_experience/in_app_experience/automation/cover" to Drawables.detail4,
        "/app_experience/in_app_experience/messaging/cover" to Drawables.detail3,
        "/app_experience/in_app_experience/scene/cover" to Drawables.detail5,
        "/app_experience/in_app_experience/surveys/cover" to Drawables.detail6,
        "/app_experience/in_app_experience/cover" to Drawables.detail13,

        // Journeys
        "/app_experience/jorney/audience/cover" to Drawables.detail2,
        "/app_experience/jorney/overview/cover" to Drawables.detail9,
        "/app_experience/jorney/cover" to Drawables.detail10,

        // Message Center
        "/app_experience/message_center/engage/cover" to Drawables.detail1,
        "/app_experience/message_center/html/cover" to Drawables.detail2,
        "/app_experience/message_center/cover" to Drawables.detail6,

        // App Optimization 101
        "/app_optimization/101/dashboard/cover" to Drawables.detail13,
        "/app_optimization/101/dynamic_variables/cover" to Drawables.detail7,
        "/app_optimization/101/feature_flag/cover" to Drawables.detail12,
        "/app_optimization/101/feature_variable/cover" to Drawables.detail11,
        "/app_optimization/101/cover" to Drawables.detail6,

        // Spare parts
        "/spare/airship-attributes/cover" to Drawables.detail10,
        "/spare/airship-channel/cover" to Drawables.detail4,
        "/spare/airship-custom-events/cover" to Drawables.detail5,
        "/spare/airship-named-user/cover" to Drawables.detail8,
        "/spare/airship-tags/cover" to Drawables.detail9,
        "/spare/apptimize-anon-id/cover" to Drawables.detail1,
        "/spare/apptimize-custom-attributes/cover" to Drawables.detail3,
        "/spare/apptimize-customer-user-id/cover" to Drawables.detail12,
        "/spare/apptimize-events/cover" to Drawables.detail6,
        "/spare/apptimize-pilot-id/cover" to Drawables.detail13,
    )

    /**
     * Keyed by /thumbnail paths rather than /cover. Section-level paths such as
     * "/app_experience/jorney/thumbnail" have no entry here, so they draw from thumbIdPool.
     */
    private val thumbIds: Map<String, Int> = mapOf(
        // 1st Flight
        "/app_experience/core_concepts/1stflight/thumbnail" to Drawables.thumb24,

        // Core Concepts
        "/app_experience/core_concepts/account/thumbnail" to Drawables.thumb2,

        // First Message
        "/app_experience/first_message/lesson_action/thumbnail" to Drawables.thumb2,
        "/app_experience/first_message/lesson_first_message/thumbnail" to Drawables.thumb4,
        "/app_experience/first_message/lesson_personalize/thumbnail" to Drawables.thumb5,

        // In-App Experience
        "/app_experience/in_app_experience/automation/thumbnail" to Drawables.thumb19,
        "/app_experience/in_app_experience/messaging/thumbnail" to Drawables.thumb22,
        "/app_experience/in_app_experience/scene/thumbnail" to Drawables.thumb16,
        "/app_experience/in_app_experience/surveys/thumbnail" to Drawables.thumb13,

        // Journeys
        "/app_experience/jorney/audience/thumbnail" to Drawables.thumb17,
        "/app_experience/jorney/overview/thumbnail" to Drawables.thumb3,

        // Message Center
        "/app_experience/message_center/engage/thumbnail" to Drawables.thumb25,
        "/app_experience/message_center/html/thumbnail" to Drawables.thumb17,

        // App Optimization 101
        "/app_optimization/101/dashboard/thumbnail" to Drawables.thumb12,
        "/app_optimization/101/dynamic_variables/thumbnail" to Drawables.thumb21,
        "/app_optimization/101/feature_flag/thumbnail" to Drawables.thumb10,
        "/app_optimization/101/feature_variable/thumbnail" to Drawables.thumb8,

        // Spare parts
        "/spare/airship-attributes/thumbnail" to Drawables.thumb5,
        "/spare/airship-channel/thumbnail" to Drawables.thumb20,
        "/spare/airship-custom-events/thumbnail" to Drawables.thumb16,
        "/spare/airship-named-user/thumbnail" to Drawables.thumb2,
        "/spare/airship-tags/thumbnail" to Drawables.thumb4,
        "/spare/apptimize-anon-id/thumbnail" to Drawables.thumb25,
        "/spare/apptimize-custom-attributes/thumbnail" to Drawables.thumb22,
        "/spare/apptimize-customer-user-id/thumbnail" to Drawables.thumb9,
        "/spare/apptimize-events/thumbnail" to Drawables.thumb14,
        "/spare/apptimize-pilot-id/thumbnail" to Drawables.thumb12,
    )

    /**
     * Keys end in list/<name> and match itemHorizontalIds one to one, with the same number on each
     * side, so a list item shows matching art in both orientations. itemVertical9 is shared by
     * emails, redeploying and platform_screen.
     */
    private val itemVerticalIds: Map<String, Int> = mapOf(
        "/app_optimization/101/dynamic_variables/list/blog_posts" to Drawables.itemVertical13,
        "/app_optimization/101/dynamic_variables/list/call_to_action" to Drawables.itemVertical12,
        "/app_optimization/101/dynamic_variables/list/content" to Drawables.itemVertical3,
        "/app_optimization/101/dynamic_variables/list/emails" to Drawables.itemVertical9,
        "/app_optimization/101/dynamic_variables/list/page_layouts" to Drawables.itemVertical2,
        "/app_optimization/101/dynamic_variables/list/user_flows" to Drawables.itemVertical1,
        "/app_optimization/101/feature_flag/list/dev_cycles" to Drawables.itemVertical7,
        "/app_optimization/101/feature_flag/list/redeploying" to Drawables.itemVertical9,
        "/app_optimization/101/feature_flag/list/rollback" to Drawables.itemVertical5,
        "/app_optimization/101/feature_flag/list/rollout" to Drawables.itemVertical4,
        "/app_optimization/101/feature_variable/list/entitlements" to Drawables.itemVertical11,
        "/app_optimization/101/feature_variable/list/gaming" to Drawables.itemVertical13,
        "/app_optimization/101/feature_variable/list/loyalty" to Drawables.itemVertical6,
        "/app_optimization/101/feature_variable/list/platform_screen" to Drawables.itemVertical9,
        "/app_optimization/101/feature_variable/list/power_vs_new" to Drawables.itemVertical8,
        "/app_optimization/101/feature_variable/list/subscription" to Drawables.itemVertical10,
    )

    /**
     * Must keep the same key set and numbering as itemVerticalIds; editing one table alone makes
     * the same item show different art when the orientation changes.
     */
    private val itemHorizontalIds: Map<String, Int> = mapOf(
        "/app_optimization/101/dynamic_variables/list/blog_posts" to Drawables.itemHorizontal13,
        "/app_optimization/101/dynamic_variables/list/call_to_action" to Drawables.itemHorizontal12,
        "/app_optimization/101/dynamic_variables/list/content" to Drawables.itemHorizontal3,
        "/app_optimization/101/dynamic_variables/list/emails" to Drawables.itemHorizontal9,
        "/app_optimization/101/dynamic_variables/list/page_layouts" to Drawables.itemHorizontal2,
        "/app_optimization/101/dynamic_variables/list/user_flows" to Drawables.itemHorizontal1,
        "/app_optimization/101/feature_flag/list/dev_cycles" to Drawables.itemHorizontal7,
        "/app_optimization/101/feature_flag/list/redeploying" to Drawables.itemHorizontal9,
        "/app_optimization/101/feature_flag/list/rollback" to Drawables.itemHorizontal5,
        "/app_optimization/101/feature_flag/list/rollout" to Drawables.itemHorizontal4,
        "/app_optimization/101/feature_variable/list/entitlements" to Drawables.itemHorizontal11,
        "/app_optimization/101/feature_variable/list/gaming" to Drawables.itemHorizontal13,
        "/app_optimization/101/feature_variable/list/loyalty" to Drawables.itemHorizontal6,
        "/app_optimization/101/feature_variable/list/platform_screen" to Drawables.itemHorizontal9,
        "/app_optimization/101/feature_variable/list/power_vs_new" to Drawables.itemHorizontal8,
        "/app_optimization/101/feature_variable/list/subscription" to Drawables.itemHorizontal10,
    )

    /**
     * Shared by every getter and holds only misses, because mapped paths return before reaching
     * it. The kind prefixes keep entries apart: "cover-/a/cover" and "detail-/a/cover" are
     * separate, so the cover and detail picks for one path are independent. Nothing here clears
     * it, so entries last as long as the object, and a new process may pick differently.
     */
    private val idCache = mutableMapOf<String, Int>()

    /**
     * Holds 34 entries, thumb1 through thumb34. A miss picks uniformly, 1 in 34 per drawable, and
     * may land on a drawable that a mapped path also uses. List.random() throws on an empty list,
     * so every pool must stay non-empty.
     */
    private val thumbIdPool = listOf(
        Drawables.thumb1, Drawables.thumb2, Drawables.thumb3, Drawables.thumb4, Drawables.thumb5,
        Drawables.thumb6, Drawables.thumb7, Drawables.thumb8, Drawables.thumb9, Drawables.thumb10,
        Drawables.thumb11, Drawables.thumb12, Drawables.thumb13, Drawables.thumb14, Drawables.thumb15,
        Drawables.thumb16, Drawables.thumb17, Drawables.thumb18, Drawables.thumb19, Drawables.thumb20,
        Drawables.thumb21, Drawables.thumb22, Drawables.thumb23, Drawables.thumb24, Drawables.thumb25,
        Drawables.thumb26, Drawables.thumb27, Drawables.thumb28, Drawables.thumb29, Drawables.thumb30,
        Drawables.thumb31, Drawables.thumb32, Drawables.thumb33, Drawables.thumb34
    )

    /**
     * Holds 23 entries, cover1 through cover23, so each unmapped cover path gets a given drawable
     * with chance 1 in 23.
     */
    private val coverIdPool = listOf(
        Drawables.cover1, Drawables.cover2, Drawables.cover3, Drawables.cover4, Drawables.cover5,
        Drawables.cover6, Drawables.cover7, Drawables.cover8, Drawables.cover9, Drawables.cover10,
        Drawables.cover11, Drawables.cover12, Drawables.cover13, Drawables.cover14, Drawables.cover15,
        Drawables.cover16, Drawables.cover17, Drawables.cover18, Drawables.cover19, Drawables.cover20,
        Drawables.cover21, Drawables.cover22, Drawables.cover23
    )

    /**
     * Holds 23 entries, detail1 through detail23. It is the same size as coverIdPool, but the two
     * picks for one path are drawn separately and need not share a number.
     */
    private val detailIdPool = listOf(
        Drawables.detail1, Drawables.detail2, Drawables.detail3, Drawables.detail4, Drawables.detail5,
        Drawables.detail6, Drawables.detail7, Drawables.detail8, Drawables.detail9, Drawables.detail10,
        Drawables.detail11, Drawables.detail12, Drawables.detail13, Drawables.detail14, Drawables.detail15,
        Drawables.detail16, Drawables.detail17, Drawables.detail18, Drawables.detail19, Drawables.detail20,
        Drawables.detail21, Drawables.detail22, Drawables.detail23
    )

    /**
     * Holds 13 entries; its numbering matches itemHorizontalPool, but the two orientations draw
     * separately on a miss.
     */
    private val itemVerticalPool = listOf(
        Drawables.itemVertical1, Drawables.itemVertical2, Drawables.itemVertical3, Drawables.itemVertical4, Drawables.itemVertical5,
        Drawables.itemVertical6, Drawables.itemVertical7, Drawables.itemVertical8, Drawables.itemVertical9, Drawables.itemVertical10,
        Drawables.itemVertical11, Drawables.itemVertical12, Drawables.itemVertical13
    )

    /**
     * Holds 13 entries, itemHorizontal1 through itemHorizontal13.
     */
    private val itemHorizontalPool = listOf(
        Drawables.itemHorizontal1, Drawables.itemHorizontal2, Drawables.itemHorizontal3, Drawables.itemHorizontal4, Drawables.itemHorizontal5,
        Drawables.itemHorizontal6, Drawables.itemHorizontal7, Drawables.itemHorizontal8, Drawables.itemHorizontal9, Drawables.itemHorizontal10,
        Drawables.itemHorizontal11, Drawables.itemHorizontal12, Drawables.itemHorizontal13
    )

    /**
     * Runs on every miss, including ones already served from idCache, so repeated lookups of one
     * unmapped path log each time, or throw each time in strict mode. kind only shapes the
     * message.
     */
    private fun reportMissing(key: String, kind: String, lenient: Boolean) {
        val message = "Missing $kind mapping for path: $key"
        // Kotlin's error() throws IllegalStateException, so the caller's run block never returns
        // its id, although that id is already cached.
        if (lenient) AppLogger.log(message) else error(message)
    }

    /**
     * Example: if normalization yields "/app_experience/jorney/cover", the call returns
     * Drawables.cover4 straight from coverIds without touching idCache. lenient defaults to true.
     */
    fun getCoverId(path: String, lenient: Boolean = true): Int {
        // The table lookup, the cache key and the message all use the normalized key, so two raw
        // paths that normalize alike share one table entry and one cached pick.
        val key = PathNormalizer.normalize(path)
        // The table values are non-null Ints, so a null from the map means only that the key is
        // absent.
        return coverIds[key] ?: run {
            // getOrPut runs the lambda only on the first miss. For example, if "/x/cover" first
            // draws cover5, it is stored under "cover-/x/cover" and every later call returns
            // cover5.
            val id = idCache.getOrPut("cover-$key") { coverIdPool.random() }
            // Reporting after caching means a strict call throws but still leaves its pick stored,
            // so a later lenient call for the same path returns that same id.
            reportMissing(key, "cover", lenient)
            // The id returned is the cached value, never a fresh draw.
            id
        }
    }

    /**
     * vertical selects the table, pool, cache prefix and kind label; both flags default to true.
     * Example: ".../feature_flag/list/rollout" with vertical = false returns
     * Drawables.itemHorizontal4.
     */
    fun getItemId(path: String, vertical: Boolean = true, lenient: Boolean = true): Int {
        val key = PathNormalizer.normalize(path)
        // The two branches mirror each other; a change to the miss handling in one belongs in
        // both.
        return if (vertical) {
            itemVerticalIds[key] ?: run {
                // The "item-v-" prefix differs from "item-h-", so one unmapped path gets
                // independent picks for each orientation.
                val id = idCache.getOrPut("item-v-$key") { itemVerticalPool.random() }
                reportMissing(key, "item-v", lenient)
                id
            }
        } else {
            itemHorizontalIds[key] ?: run {
                // Same scheme as the vertical branch, using the "item-h-" prefix and
                // itemHorizontalPool.
                val id = idCache.getOrPut("item-h-$key") { itemHorizontalPool.random() }
                reportMissing(key, "item-h", lenient)
                id
            }
        }
    }

    /**
     * Takes cover paths, since detailIds shares coverIds' keys. detailImageUri calls this with the
     * default lenient = true, so a URI request for an unmapped path gets a random detail and a log
     * line rather than an exception.
     */
    fun getDetailId(path: String, lenient: Boolean = true): Int {
        val key = PathNormalizer.normalize(path)
        return detailIds[key] ?: run {
            val id = idCache.getOrPut("detail-$key") { detailIdPool.random() }
            // Miss messages for this kind read "Missing lesson mapping" while the cache prefix is
            // "detail-", so search logs for "lesson" when tracing detail misses.
            reportMissing(key, "lesson", lenient)
            id
        }
    }

    /**
     * Takes /thumbnail paths. Example: "/spare/airship-tags/thumbnail" returns Drawables.thumb4,
     * while an unmapped thumbnail path gets one of the 34 pooled drawables, fixed after the first
     * call.
     */
    fun getThumbId(path: String, lenient: Boolean = true): Int {
        val key = PathNormalizer.normalize(path)
        return thumbIds[key] ?: run {
            // Cached under "thumb-" plus the key, kept apart from cover and detail entries for any
            // path.
            val id = idCache.getOrPut("thumb-$key") { thumbIdPool.random() }
            reportMissing(key, "thumb", lenient)
            id
        }
    }

    /**
     * Returns the android.resource URI of the detail drawable of a cover path, the lesson header
     * image an image loader (RemoteImage) can load.
     */
    fun detailImageUri(path: String): String =
        "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${R::class.java.`package`!!.name}/${getDetailId(path)}"
}

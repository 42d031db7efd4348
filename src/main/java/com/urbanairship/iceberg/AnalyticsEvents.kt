/*
 * Defines a closed set of analytics events, each with a fixed or derived name and optional string
 * parameters, and sends them through one entry point. trackEvent cleans the name, records it with
 * Airship when that SDK is running, and always logs it to Firebase Analytics with the parameters
 * as a Bundle.
 */
package com.urbanairship.iceberg

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.urbanairship.UAirship
import com.urbanairship.analytics.CustomEvent

abstract class AnalyticsEvents {

    sealed class AnalyticsEvent(
        val name: String,
        private val params: Map<String, String>? = null
    ) {

        /**
         * Copies each parameter as a string extra; with null params the Bundle comes back empty.
         */
        fun toBundle(): Bundle {
            val bundle = Bundle()
            params?.entries?.forEach {
                bundle.putString(it.key, it.value)
            }

            return bundle
        }

        class ViewInbox() : AnalyticsEvent("view_inbox")

        class ViewAccount() : AnalyticsEvent("view_account")

        class ViewGuides(track: String) : AnalyticsEvent(
            "view_guides",
            mapOf(
                "selected_track" to track,
            )
        )

        /**
         * The screen title becomes the event name unchanged, so trackEvent later turns "Lesson
         * Details" into "Lesson_Details".
         */
        class ViewScreen(title: String) : AnalyticsEvent(title)

        class LessonConfigExpanded() : AnalyticsEvent("lesson_config_expanded")

        /**
         * The option is lowercased into the name, so "Speed" gives "lesson_config_tap_speed", and
         * the context map becomes the params.
         */
        class LessonConfigTap(option: String, analyticsContext: Map<String, String>?) : AnalyticsEvent(
            "lesson_config_tap_${option.lowercase()}", analyticsContext
        )

        class AccountReset(): AnalyticsEvent("account_reset")

        class ViewOnboarding() : AnalyticsEvent("view_onboarding", null)

        class PreferenceUpdate(id: String) : AnalyticsEvent(
            name = "preference_update",
            params = mapOf("active_id" to id)
        )

        class ViewPreferenceCenter() : AnalyticsEvent("view_preference_center")
    }

    companion object {

        private val invalidCharsPattern = "[^a-zA-Z0-9_]".toRegex()
        fun trackEvent(event: AnalyticsEvent) {
            // Spaces become underscores first, then any character outside letters, digits and
            // underscore is dropped, then the result is cut to 40 characters; e.g. "Rate it!"
            // becomes "Rate_it".
            val name = event.name
                .replace(" ", "_")
                .replace(invalidCharsPattern, "")
                .take(40)

            val customEvent = CustomEvent.newBuilder(name)
            // The Airship event is only added when UAirship is flying, and it carries the name
            // alone, not the params.
            if (UAirship.isFlying()) {
                UAirship.shared().analytics.addEvent(customEvent.build())
            }

            // Firebase logging runs whatever the Airship state.
            Firebase.analytics.logEvent(name, event.toBundle())
        }
    }
}

/*
 * Sends three events through AnalyticsEvents.trackEvent and compares what Firebase and Airship
 * recorded. The first event goes out while Airship is landed; Airship then takes off before the
 * other two. Firebase must hold all three names after sanitising, while Airship must hold only the
 * two sent after takeOff.
 */
package com.urbanairship.iceberg

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import com.urbanairship.iceberg.AnalyticsEvents.AnalyticsEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An event's name is sanitised; Firebase always gets it, Airship only while flying. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {

    /**
     * Lands Airship after each test so that no later test starts with it flying.
     */
    @After
    fun land() = UAirship.land()

    @Test
    fun namesAreSanitisedAndReachAirshipOnlyWhileFlying() {
        UAirship.land()
        // Counting the Firebase events already logged lets the check below drop whatever earlier
        // tests left behind.
        val logged = Firebase.analytics.events.size

        AnalyticsEvents.trackEvent(AnalyticsEvent.ViewScreen("My Screen!"))
        UAirship.takeOff(ApplicationProvider.getApplicationContext<Application>(), AirshipConfigOptions.Builder().setAppKey("key").setAppSecret("secret").build())
        AnalyticsEvents.trackEvent(AnalyticsEvent.ViewScreen("Send your first message: a (very) long lesson title"))
        AnalyticsEvents.trackEvent(AnalyticsEvent.LessonConfigTap("Named User", mapOf("named-user" to "alice")))

        // Worked: spaces become underscores, ":", "(", ")" and "!" are dropped, and names are cut
        // to 40 characters, so the lesson title ends at "less". LessonConfigTap is logged as a
        // fixed prefix plus its lowercased, sanitised name.
        val names = listOf("Send_your_first_message_a_very_long_less", "lesson_config_tap_named_user")
        assertEquals(listOf("My_Screen") + names, Firebase.analytics.events.drop(logged).map { it.name })
        assertEquals("alice", Firebase.analytics.events.last().params!!.getString("named-user"))
        assertEquals(names, UAirship.shared().analytics.events.map { it.eventName })
    }
}

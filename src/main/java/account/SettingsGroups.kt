/*
 * Defines the account tab's settings as one fixed list of three groups: two groups of five lesson
 * settings, each built by lessonSetting, then a preferences group whose one setting opens the
 * route account/preference-center. The preferences group passes no description, so it gets
 * SettingsGroup's default for that parameter. Every title and description is a string resource id
 * wrapped in TextResource, so the text is resolved later, not here.
 */
package account

import com.urbanairship.iceberg.R
import text.TextResource

/**
 * The settings of the account tab: the account lessons of each platform, then the preference
 * center. Setting titles are list keys, so they must stay unique across all groups.
 */
internal val groups: List<SettingsGroup> = listOf(
    SettingsGroup(
        title = TextResource(R.string.accountGroupAirship),
        description = TextResource(R.string.accountGroupAirshipDescription),
        settings = listOf(
            lessonSetting(R.string.accountChannel, R.string.accountChannelDescription, "airship-channel"),
            lessonSetting(R.string.accountNamedUser, R.string.accountNamedUserDescription, "airship-named-user"),
            lessonSetting(R.string.accountTags, R.string.accountTagsDescription, "airship-tags"),
            lessonSetting(R.string.accountAttributes, R.string.accountAttributesDescription, "airship-attributes"),
            lessonSetting(R.string.accountCustomEvents, R.string.accountCustomEventsDescription, "airship-custom-events"),
        )
    ),
    SettingsGroup(
        title = TextResource(R.string.accountGroupApptimize),
        description = TextResource(R.string.accountGroupApptimizeDescription),
        settings = listOf(
            lessonSetting(R.string.accountAnonId, R.string.accountAnonIdDescription, "apptimize-anon-id"),
            lessonSetting(R.string.accountCustomerUserId, R.string.accountCustomerUserIdDescription, "apptimize-customer-user-id"),
            lessonSetting(R.string.accountPilotId, R.string.accountPilotIdDescription, "apptimize-pilot-id"),
            lessonSetting(R.string.accountCustomAttributes, R.string.accountCustomAttributesDescription, "apptimize-custom-attributes"),
            lessonSetting(R.string.accountEvents, R.string.accountEventsDescription, "apptimize-events"),
        )
    ),
    SettingsGroup(
        title = TextResource(R.string.accountGroupPreferences),
        settings = listOf(
            Setting(
                TextResource(R.string.accountPreferenceCenter),
                TextResource(R.string.accountPreferenceCenterDescription),
                SettingDestination.Route("account/preference-center")
            )
        )
    ),
)

/**
 * Wraps both resource ids in TextResource and the lesson id in a Lesson destination; for example,
 * (R.string.accountTags, R.string.accountTagsDescription, "airship-tags") yields a setting that
 * opens lesson airship-tags.
 */
private fun lessonSetting(title: Int, description: Int, lessonId: String) =
    Setting(TextResource(title), TextResource(description), SettingDestination.Lesson(lessonId))

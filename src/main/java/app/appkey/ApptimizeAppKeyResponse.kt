/*
 * The decoded body of the app key request, where the JSON field appkey maps to appKey.
 */
package app.appkey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.urbanairship.iceberg.api.ApptimizeAppKeyResponse")
data class ApptimizeAppKeyResponse(@SerialName("appkey") val appKey: String)

package app.credentials

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

/**
 * JSON Web Token (JWT). A compact, URL-safe means of representing claims.
 */
@Serializable
@SerialName("com.urbanairship.iceberg.auth.JsonWebToken")
@JvmInline
value class JsonWebToken(val value: String)

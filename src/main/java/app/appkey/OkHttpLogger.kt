/*
 * Logs OkHttp lines to Logcat under the tag OkHttp after masking access tokens and demo secrets.
 */
package app.appkey

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

internal object OkHttpLogger : HttpLoggingInterceptor.Logger {

    private val accessTokenParam = Regex("(access_token=)[^&\\s]+")
    /**
     * Group 1 keeps the path through the app key, so only the secret becomes ***.
     */
    private val demoCredentialsSecret = Regex("(/validate-demo-app-credentials/[^/\\s]+/)[^/\\s]+")

    override fun log(message: String) {
        Log.d("OkHttp", redact(message))
    }

    private fun redact(message: String): String =
        message
            .replace(accessTokenParam, "\$1***")
            .replace(demoCredentialsSecret, "\$1***")
}

/*
 * Posts the demo credentials to a URL built by buildValidationUrl, with the key and secret as path
 * segments, and returns the raw body.
 */
package app.appkey

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Url

interface DemoValidationApi {

    @POST
    suspend fun validateDemoApp(
        @Url url: String,
    ): Response<ResponseBody>

    companion object {
        fun buildValidationUrl(baseUrl: String, appKey: String, appSecret: String): String =
            "https://$baseUrl/api/-/validate-demo-app-credentials/$appKey/$appSecret/"
    }
}

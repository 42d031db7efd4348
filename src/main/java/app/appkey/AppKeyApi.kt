/*
 * Fetches the app key by GET on a full URL that buildAppKeyUrl builds from a host and an optional
 * token.
 */
package app.appkey

import android.net.Uri
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface AppKeyApi {

    @GET
    suspend fun fetchAppKey(
        @Url url: String,
    ): Response<ApptimizeAppKeyResponse>

    companion object {
        fun buildAppKeyUrl(baseUrl: String, accessToken: String?): String {
            return Uri.parse("https://$baseUrl/api/internal2/airship-get-appkey").buildUpon()
                .apply {
                    // A null token leaves the query empty, and the token is inserted without
                    // encoding.
                    if (accessToken != null) encodedQuery("access_token=$accessToken")
                }
                .build()
                .toString()
        }
    }
}

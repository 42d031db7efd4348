package app.appkey

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.create
import app.credentials.CredentialStore

/**
 * Retrofit.Builder is mutable: both API factories set the same placeholder base URL on whatever
 * builder they receive.
 */
object ApiClientFactory {

    /** Resolves base URL from stored credentials, defaulting to go.urbanairship.com. */
    fun resolveBaseUrl(cryptKeeper: CredentialStore): String {
        // Only a host is stored. A missing credential or a null serverUrl falls back to the
        // default host.
        val server = cryptKeeper.loadAirshipCredentials()?.serverUrl ?: "go.urbanairship.com"
        return "https://$server/"
    }

    /** Creates the demo validation API; the base URL is a placeholder, each call passes its full URL. */
    fun createDemoValidationApi(retrofit: Retrofit.Builder): DemoValidationApi =
        retrofit.baseUrl("https://localhost/").build().create<DemoValidationApi>()

    /** Creates the app key API; the base URL is a placeholder, each call passes its full URL. */
    fun createAppKeyApi(retrofit: Retrofit.Builder): AppKeyApi =
        retrofit.baseUrl("https://localhost/").build().create<AppKeyApi>()

    /** Creates an OkHttpClient that logs request and response bodies. */
    fun createHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor(OkHttpLogger).apply {
                // BODY logs headers and bodies. OkHttpLogger masks the access token and demo
                // secret before writing.
                level = HttpLoggingInterceptor.Level.BODY
            })
            .build()

    /** Creates a Retrofit.Builder with the given OkHttpClient. */
    fun createRetrofit(okHttpClient: OkHttpClient): Retrofit.Builder =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
}

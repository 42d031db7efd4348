/*
 * Returns a Retrofit builder that ApiClientFactory makes around the given OkHttp client, through
 * one static call.
 */
package app.appkey;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class HttpApiModule_ProvideRetrofitFactory {
  private HttpApiModule_ProvideRetrofitFactory() {
  }

  public static Retrofit.Builder provideRetrofit(OkHttpClient okHttpClient) {
    return ApiClientFactory.INSTANCE.createRetrofit(okHttpClient);
  }
}

/*
 * Returns the AppKeyApi that ApiClientFactory builds from the given Retrofit builder; the private
 * constructor blocks instances.
 */
package app.appkey;

import retrofit2.Retrofit;

public final class AppKeyApiModule_Companion_ProvideAppKeyApiFactory {
  private AppKeyApiModule_Companion_ProvideAppKeyApiFactory() {
  }

  public static AppKeyApi provideAppKeyApi(Retrofit.Builder retrofit) {
    return ApiClientFactory.INSTANCE.createAppKeyApi(retrofit);
  }
}

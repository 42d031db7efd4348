/*
 * Returns the DemoValidationApi that ApiClientFactory creates from the supplied Retrofit builder;
 * only the static method is usable, because the constructor is private.
 */
package app.appkey;

import retrofit2.Retrofit;

public final class AppKeyApiModule_Companion_ProvideDemoValidationApiFactory {
  private AppKeyApiModule_Companion_ProvideDemoValidationApiFactory() {
  }

  public static DemoValidationApi provideDemoValidationApi(Retrofit.Builder retrofit) {
    return ApiClientFactory.INSTANCE.createDemoValidationApi(retrofit);
  }
}

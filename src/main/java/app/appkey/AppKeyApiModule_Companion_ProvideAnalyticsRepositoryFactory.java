package app.appkey;

import retrofit2.Retrofit;

public final class AppKeyApiModule_Companion_ProvideAnalyticsRepositoryFactory {
  private AppKeyApiModule_Companion_ProvideAnalyticsRepositoryFactory() {
  }

  public static DemoValidationApi provideAnalyticsRepository(Retrofit.Builder retrofit) {
    return ApiClientFactory.INSTANCE.createDemoValidationApi(retrofit);
  }
}

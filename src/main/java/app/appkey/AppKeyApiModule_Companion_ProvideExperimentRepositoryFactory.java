package app.appkey;

import retrofit2.Retrofit;

public final class AppKeyApiModule_Companion_ProvideExperimentRepositoryFactory {
  private AppKeyApiModule_Companion_ProvideExperimentRepositoryFactory() {
  }

  public static AppKeyApi provideExperimentRepository(Retrofit.Builder retrofit) {
    return ApiClientFactory.INSTANCE.createAppKeyApi(retrofit);
  }
}

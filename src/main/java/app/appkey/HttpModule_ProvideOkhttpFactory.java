/*
 * Returns the OkHttp client that ApiClientFactory creates, through a static call with no
 * arguments.
 */
package app.appkey;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideOkhttpFactory {
  private HttpModule_ProvideOkhttpFactory() {
  }

  public static OkHttpClient provideOkhttp() {
    return ApiClientFactory.INSTANCE.createHttpClient();
  }
}

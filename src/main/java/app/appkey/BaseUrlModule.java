package app.appkey;

import app.credentials.CredentialStore;

/** The web API's base URL: the stored Airship credentials' server, or the default one. */
public final class BaseUrlModule {
  private BaseUrlModule() {
  }

  public static String provideBaseUrl(CredentialStore credentialStore) {
    return ApiClientFactory.INSTANCE.resolveBaseUrl(credentialStore);
  }
}

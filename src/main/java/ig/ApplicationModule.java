package ig;

import android.app.Application;

/** The graph's only outside input: the running application. */
public final class ApplicationModule {
  private final Application application;

  public ApplicationModule(Application application) {
    this.application = application;
  }

  Application application() {
    return application;
  }
}

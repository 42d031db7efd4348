package ig;

import android.app.Application;

/** The application that AirshipManager hands to the Airship take-off. */
public final class AirshipModule {
  private AirshipModule() {
  }

  public static Application provideConfig(ApplicationModule module) {
    return module.application();
  }
}

package ig;

import android.content.Context;

public final class ContextModule {
  private ContextModule() {
  }

  public static Context provideContext(ApplicationModule module) {
    return module.application();
  }
}

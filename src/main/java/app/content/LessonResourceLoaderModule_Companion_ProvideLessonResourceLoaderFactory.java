/*
 * Returns a LessonResourceLoader that the loader's own factory creates from the given Android
 * context; the class offers only this static call and has no instances.
 */
package app.content;

import android.content.Context;

public final class LessonResourceLoaderModule_Companion_ProvideLessonResourceLoaderFactory {
  private LessonResourceLoaderModule_Companion_ProvideLessonResourceLoaderFactory() {
  }

  public static LessonResourceLoader provideLessonResourceLoader(Context context) {
    return LessonResourceLoader.LessonResourceLoaderFactory.createLoader(context);
  }
}

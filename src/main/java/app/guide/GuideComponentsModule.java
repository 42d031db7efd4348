/*
 * Returns GuideViewModel's fully qualified class name through one static method; nothing here
 * holds state.
 */
package app.guide;

import com.urbanairship.iceberg.guides.GuideViewModel;

public final class GuideComponentsModule {
  private GuideComponentsModule() {
  }

  public static String provideGuideViewModelKey() {
    return GuideViewModel.class.getName();
  }
}

/*
 * Returns the ClipboardManager that ServiceProvider looks up for the given context; the private
 * constructor blocks instances.
 */
package app.di;

import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardServiceProvider {
  private ClipboardServiceProvider() {
  }

  public static ClipboardManager providesClipboardManager(Context context) {
    return ServiceProvider.INSTANCE.getClipboardManager(context);
  }
}

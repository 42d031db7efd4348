package dagger.hilt.android.internal.managers;

import android.content.Context;

import jg.ComponentOwner;

/** Finds the application component for a broadcast receiver. */
public final class e_2 {
  private e_2() {
  }

  public static Object a(Context context) {
    Context application = context.getApplicationContext();
    if (!(application instanceof ComponentOwner)) {
      throw new IllegalStateException("The application does not hold a component: " + application);
    }
    return ((ComponentOwner) application).generatedComponent();
  }
}

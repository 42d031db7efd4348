package dagger.hilt.android.internal.managers;

import cg.RetainedScopeLifecycle;

public final class c_2 {
  private c_2() {
  }

  /** A new lifecycle for one retained component. */
  public static RetainedScopeLifecycle a() {
    return new RetainedScopeLifecycle();
  }
}

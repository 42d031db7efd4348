package dagger.hilt.android.internal.managers;

/** Holds the application component: built once, on the first call to b. */
public final class d_2 {
  private volatile Object component;

  private final Object componentLock = new Object();

  private final f_2 componentCreator;

  public d_2(f_2 componentCreator) {
    this.componentCreator = componentCreator;
  }

  public Object b() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = componentCreator.get();
        }
      }
    }
    return component;
  }
}

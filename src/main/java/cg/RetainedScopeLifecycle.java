package cg;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle of a retained scope: its listeners run once, when the scope is cleared (the activity
 * finishes for good, or the view model is cleared).
 */
public class RetainedScopeLifecycle {
  private final List<Runnable> listeners = new ArrayList<>();

  private boolean cleared = false;

  public void addOnClearedListener(Runnable listener) {
    if (cleared) {
      throw new IllegalStateException("The scope has already been cleared.");
    }
    listeners.add(listener);
  }

  public void dispatchOnCleared() {
    cleared = true;
    for (Runnable listener : listeners) {
      listener.run();
    }
    listeners.clear();
  }
}

package la;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Read-only sets that keep their elements in the order given. */
public final class SetFactory {
  private SetFactory() {
  }

  @SafeVarargs
  public static <T> Set<T> setOf(T... elements) {
    return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
  }

  public static <T> Set<T> emptySet() {
    return Collections.emptySet();
  }
}

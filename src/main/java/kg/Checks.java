package kg;

public final class Checks {
  private Checks() {
  }

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  /** A builder's build calls this for each input that has no default. */
  public static <T> void checkBuilderRequirement(T requirement, Class<T> type) {
    if (requirement == null) {
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
  }
}

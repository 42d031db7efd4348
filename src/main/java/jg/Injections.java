package jg;

public final class Injections {
  private Injections() {
  }

  /** Lets a generated base hand itself to an injector typed for its subclass. */
  @SuppressWarnings("unchecked")
  public static <T> T unsafeCast(Object object) {
    return (T) object;
  }
}

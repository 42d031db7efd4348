package kg;

import mg.ValueProvider;

/**
 * Builds its value once, on the first get, and hands the same value to every later get. The
 * delegate is dropped once the value exists.
 */
public final class CachingProvider implements ValueProvider {
  private static final Object UNSET = new Object();

  private volatile ValueProvider delegate;

  private volatile Object value = UNSET;

  private CachingProvider(ValueProvider delegate) {
    this.delegate = delegate;
  }

  public static ValueProvider wrap(ValueProvider delegate) {
    Checks.checkNotNull(delegate);
    return delegate instanceof CachingProvider ? delegate : new CachingProvider(delegate);
  }

  @Override
  public Object get() {
    Object result = value;
    if (result == UNSET) {
      synchronized (this) {
        result = value;
        if (result == UNSET) {
          result = delegate.get();
          value = result;
          delegate = null;
        }
      }
    }
    return result;
  }
}

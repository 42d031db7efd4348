package mg;

/**
 * Supplies one binding of the graph. Each call may build a new object; kg.CachingProvider keeps the
 * first one.
 */
public interface ValueProvider {
  Object get();
}

package la;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Read-only maps that keep their entries in the order given. */
public final class MapFactory {
  private MapFactory() {
  }

  public static <K, V> Map<K, V> twoEntryMap(K key1, V value1, K key2, V value2) {
    Map<K, V> map = new LinkedHashMap<>(4);
    map.put(key1, value1);
    map.put(key2, value2);
    return Collections.unmodifiableMap(map);
  }

  public static <K, V> Map<K, V> fourEntryMap(K key1, V value1, K key2, V value2, K key3, V value3,
      K key4, V value4) {
    Map<K, V> map = new LinkedHashMap<>(8);
    map.put(key1, value1);
    map.put(key2, value2);
    map.put(key3, value3);
    map.put(key4, value4);
    return Collections.unmodifiableMap(map);
  }
}

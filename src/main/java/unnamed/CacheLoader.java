package unnamed;

/**
 * Loads the value for a key that a cache does not hold yet; null means there is none.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public interface CacheLoader<K, V> {
    V apply(K key);
}

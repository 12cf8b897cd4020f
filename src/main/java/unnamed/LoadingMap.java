package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import org.bson.assertions.Assertions;

/**
 * A {@link Map} backed by a {@link ConcurrentMap} that loads missing values with a
 * {@link CacheLoader} function.
 * <p>
 * Every operation except {@link #get(Object)} delegates directly to the backing map. When the
 * loader returns {@code null} for a key, nothing is stored and {@code get} returns {@code null}.
 *
 * @see CacheLoader
 *
 * @param <K>
 *            the type of keys maintained by this {@code Map}
 * @param <V>
 *            the type of mapped values
 */
public final class LoadingMap<K, V> implements Map<K, V>, CacheLoader<K, V> {

	/**
	 * Holds every stored value. All Map operations except get go straight to it, so values that
	 * have been loaded show up through them too.
	 */
	private final ConcurrentMap<K, V> cache;
	private final CacheLoader<K, V> loader;

	/**
	 * Wraps a {@link LoadingMap} on top of a {@link ConcurrentMap} instance and a {@link CacheLoader} function.
	 *
	 * @param map
	 *            the underlying {@code ConcurrentMap} that holds the information for this
	 *            {@code Map}
	 * @param function
	 *            the {@code CacheLoader} function which loads values that are requested but not
	 *            yet in the {@code ConcurrentMap}
	 */
	public LoadingMap(ConcurrentMap<K, V> map, CacheLoader<K, V> function) {
		this.cache = Assertions.notNull("map", map);
		this.loader = Assertions.notNull("function", function);
	}

	/**
	 * Creates a {@code Map} instance that uses a {@link MapFactory#newConcurrentMap()} instance
	 * internally to store values loaded with the given {@link CacheLoader} function.
	 *
	 * @see #LoadingMap(ConcurrentMap, CacheLoader)
	 */
	public static <K, V> Map<K, V> create(CacheLoader<K, V> function) {
		return new LoadingMap<K, V>(MapFactory.newConcurrentMap(), function);
	}

	/**
	 * As a CacheLoader this map loads through itself, so repeated calls for one key reuse the
	 * stored value.
	 */
	@Override
	public V apply(K key) {
		return get(key);
	}

	@Override
	public void clear() {
		cache.clear();
	}

	@Override
	public boolean containsKey(Object key) {
		return cache.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return cache.containsValue(value);
	}

	@Override
	public Set<java.util.Map.Entry<K, V>> entrySet() {
		return cache.entrySet();
	}

	@Override
	public boolean equals(Object object) {
		return cache.equals(object);
	}

	@Override
	public V get(Object key) {
		// Re-read after storing, so the value actually held by the map is returned
		while (true) {
			V value = cache.get(key);
			if (value != null) {
				return value;
			}
			// The cast is unchecked, so a key of another type reaches the loader unchanged and the
			// loader decides what happens.
			@SuppressWarnings("unchecked")
			K k = (K) key;
			// When threads race, the loader can run more than once for the same key. Only the
			// first value that putIfAbsent stores is kept, and every caller gets that one.
			V loaded = loader.apply(k);
			// A null result is never cached, so the next get for this key calls the loader again.
			if (loaded == null) {
				return null;
			}
			// The result is ignored because the loop re-reads the map, so a value another thread
			// stored first wins over this one.
			cache.putIfAbsent(k, loaded);
		}
	}

	@Override
	public int hashCode() {
		return cache.hashCode();
	}

	@Override
	public boolean isEmpty() {
		return cache.isEmpty();
	}

	@Override
	public Set<K> keySet() {
		return cache.keySet();
	}

	@Override
	public V put(K key, V value) {
		return cache.put(key, value);
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> m) {
		cache.putAll(m);
	}

	@Override
	public V putIfAbsent(K key, V value) {
		return cache.putIfAbsent(key, value);
	}

	@Override
	public boolean remove(Object key, Object value) {
		return cache.remove(key, value);
	}

	@Override
	public boolean replace(K key, V original, V curr) {
		return cache.replace(key, original, curr);
	}

	@Override
	public int size() {
		return cache.size();
	}

	@Override
	public Collection<V> values() {
		return cache.values();
	}

	@Override
	public V remove(Object key) {
		return cache.remove(key);
	}

	@Override
	public V replace(K key, V value) {
		return cache.replace(key, value);
	}
}

/*
 * Maps classes to values and resolves a lookup by walking the key's type hierarchy. get reads
 * through a cache whose HierarchyLookup loader returns the first stored value among the types that
 * getTypeHierarchy lists, in that order. Because cached results depend on every entry, put and
 * remove clear the whole cache in a finally block, which runs even if the map update throws.
 */
package unnamed;

import java.util.List;
import java.util.Map;

@Deprecated
public class ClassKeyedCache<T> {
    private final Map<Class<?>, T> map = MapFactory.newMap();
    private final Map<Class<?>, T> cache = LoadingMap.create(new HierarchyLookup());

    public final class HierarchyLookup implements CacheLoader<Class<?>, T> {
        private HierarchyLookup() {}

        @Override
        public T apply(Class<?> clazz) {
            for (Class<?> type : getTypeHierarchy(clazz)) {
                T val = map.get(type);
                if (val != null) {
                    return val;
                }
            }
            // Null when no type in the hierarchy has a stored value.
            return null;
        }
    }

    public void clear() {
        map.clear();
        cache.clear();
    }

    public T get(Object key) {
        return cache.get(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public T put(Class<?> key, T value) {
        try {
            return map.put(key, value);
        } finally {
            cache.clear();
        }
    }

    public T remove(Object key) {
        try {
            return map.remove(key);
        } finally {
            cache.clear();
        }
    }

    public int size() {
        return map.size();
    }

    public static <T> List<Class<?>> getTypeHierarchy(Class<T> clazz) {
        return ClassUtils.collectTypes(clazz);
    }
}

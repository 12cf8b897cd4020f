package unnamed;

import org.bson.codecs.Codec;

/**
 * Returns a bson Codec for the given class.
 */
public interface ServiceLocator {
    <T>Codec<T> get(Class<T> clazz);
}

package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.codecs.Codec;
import org.bson.codecs.configuration.CodecProvider;
import org.bson.codecs.configuration.CodecRegistry;

/**
 * Provider of a fixed list of codecs, each found by the class it encodes; for a class encoded by
 * several of them, the last one in the list.
 */
final class CodecListProvider implements CodecProvider {
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<Class<?>, Codec<?>>();

    CodecListProvider(final List<? extends Codec<?>> codecList) {
        for (Codec<?> codec : codecList) {
            codecs.put(codec.getEncoderClass(), codec);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Codec<T> get(final Class<T> clazz, final CodecRegistry registry) {
        return (Codec<T>) codecs.get(clazz);
    }
}

package unnamed;

import org.bson.codecs.Codec;

/** A provider of {@code Codec} instances for classes.  */
public interface CodecProvider {

    /**
     * Get an instance of the {@code Codec} for the given type.
     *
     * @param <T>   the class that the codec encodes from and decodes to
     * @param typeDescriptor the TypeDescriptor
     * @return the codec
     */
    <T> Codec<T> get(TypeDescriptor<T> typeDescriptor);
}

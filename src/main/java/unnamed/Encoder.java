package unnamed;

import org.bson.BsonWriter;

/**
 * Writes a value of type T to a BsonWriter; the form CodecOptions.encode hands its options to.
 *
 * @param <T> the type of the value written
 */
public interface Encoder<T> {
    void encode(BsonWriter writer, T value, CodecOptions options);
}

package unnamed;

import org.bson.UuidRepresentation;
import org.bson.codecs.Codec;

/**
 * Makes a codec bound to a given UUID representation.
 *
 * @param <T> the type the codecs encode and decode
 */
public interface UuidCodecFactory<T> {
    Codec<T> create(UuidRepresentation uuidRepresentation);
}

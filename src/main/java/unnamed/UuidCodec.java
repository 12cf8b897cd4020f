package unnamed;

import java.util.UUID;

import org.bson.UuidRepresentation;
import org.bson.codecs.Codec;

/**
 * Encodes and decodes {@link UUID} objects. This codec allows you to configure the way that UUIDs are
 * encoded and decoded using a {@link UuidRepresentation}.
 *
 * @see UuidRepresentation
 */
public class UuidCodec extends org.bson.codecs.UuidCodec implements UuidCodecFactory<UUID> {

  public UuidCodec() {
  }

  /** {@inheritDoc} */
  @Override
  public Codec<UUID> create(final UuidRepresentation uuidRepresentation) {
    // Each call builds a new codec bound to the given representation; the representation of the
    // instance it is called on is not used.
    return new UuidCodec(uuidRepresentation);
  }

  /**
   * Creates an instance with the given UUID representation.
   *
   * @param uuidRepresentation the UUID representation
   */
  public UuidCodec(final UuidRepresentation uuidRepresentation) {
    super(uuidRepresentation);
  }
}

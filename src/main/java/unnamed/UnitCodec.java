package unnamed;

/**
 * Codec for NullValue. Decoding always yields the single NullValue.INSTANCE.
 */
public class UnitCodec implements Codec<NullValue> {

    @Override
    public NullValue decode(final BsonReader reader, final DecoderContext decoderContext) {
        // Consumes the BSON null so the reader moves past it.
        reader.skipNull();
        return NullValue.INSTANCE;
    }

    @Override
    public void encode(final BsonWriter writer, final NullValue value, final CodecOptions encoderContext) {
        writer.writeDocumentValue();
    }

    @Override
    public Class<NullValue> getEncoderClass() {
        return NullValue.class;
    }
}

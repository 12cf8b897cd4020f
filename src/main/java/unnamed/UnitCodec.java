/*
 * BSON codec that writes a BSON null for any BsonNull value and reads a null back.
 */
package unnamed;

import org.bson.BsonNull;
import org.bson.BsonReader;
import org.bson.BsonWriter;
import org.bson.codecs.Codec;
import org.bson.codecs.DecoderContext;
import org.bson.codecs.EncoderContext;

/**
 * Codec for BsonNull. Decoding always yields the single BsonNull.VALUE.
 */
public class UnitCodec implements Codec<BsonNull> {

    @Override
    public BsonNull decode(final BsonReader reader, final DecoderContext decoderContext) {
        // readNull consumes the current value and fails if that value is not a BSON null.
        reader.readNull();
        return BsonNull.VALUE;
    }

    @Override
    public void encode(final BsonWriter writer, final BsonNull value, final EncoderContext encoderContext) {
        // The value argument is not inspected, since every BsonNull encodes the same way.
        writer.writeNull();
    }

    @Override
    public Class<BsonNull> getEncoderClass() {
        return BsonNull.class;
    }
}

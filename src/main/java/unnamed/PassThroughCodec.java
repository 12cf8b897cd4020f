/*
 * Maps BsonDbPointer values straight between org.bson readers and writers. decode returns
 * reader.readDBPointer() and encode passes the value to writer.writeDBPointer, so decoding then
 * encoding writes back the same pointer object.
 */
package unnamed;

import org.bson.BsonDbPointer;
import org.bson.BsonReader;
import org.bson.BsonWriter;
import org.bson.codecs.Codec;
import org.bson.codecs.DecoderContext;
import org.bson.codecs.EncoderContext;

/**
 * Reads and writes BsonDbPointer as-is; neither context argument is consulted.
 */
public class PassThroughCodec implements Codec<BsonDbPointer> {

    @Override
    public BsonDbPointer decode(final BsonReader reader, final DecoderContext context) {
        return reader.readDBPointer();
    }

    @Override
    public Class<BsonDbPointer> getEncoderClass() {
        // Reports BsonDbPointer as the type this codec handles.
        return BsonDbPointer.class;
    }

    @Override
    public void encode(final BsonWriter writer, final BsonDbPointer value, final EncoderContext context) {
        writer.writeDBPointer(value);
    }
}

/*
 * Lets the BSON codec framework read and write BsonDateTime values, mapping each to the BSON
 * datetime type as milliseconds since the Unix epoch.
 */
package unnamed;

import org.bson.BsonDateTime;
import org.bson.BsonReader;
import org.bson.BsonWriter;
import org.bson.codecs.Codec;
import org.bson.codecs.DecoderContext;
import org.bson.codecs.EncoderContext;

public class SimpleValueAdapter implements Codec<BsonDateTime>
{
  @Override
  public BsonDateTime decode(BsonReader bsonReader, DecoderContext decoderContext)
  {
    // readDateTime throws if the reader's current value is not a BSON datetime.
    return new BsonDateTime(bsonReader.readDateTime());
  }

  @Override
  public Class<BsonDateTime> getEncoderClass()
  {
    // Reports BsonDateTime as the type this adapter reads and writes.
    return BsonDateTime.class;
  }

  @Override
  public void encode(BsonWriter bsonWriter, BsonDateTime simpleValue, EncoderContext encoderContext)
  {
    bsonWriter.writeDateTime(simpleValue.getValue());
  }
}

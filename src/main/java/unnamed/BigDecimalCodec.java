/*
 * Stores java.math.BigDecimal values as BSON Decimal128: encode wraps the value in a Decimal128
 * and writes it, and decode reads a Decimal128 at the reader's position and converts it back.
 */
package unnamed;

import java.math.BigDecimal;

import org.bson.types.Decimal128;
import org.bson.BsonReader;
import org.bson.BsonWriter;
import org.bson.codecs.Codec;
import org.bson.codecs.DecoderContext;
import org.bson.codecs.EncoderContext;

public final class BigDecimalCodec
  implements Codec<BigDecimal>
{
  @Override
  public BigDecimal decode(BsonReader reader, DecoderContext decoderContext)
  {
    return reader.readDecimal128().bigDecimalValue();
  }
  
  @Override
  public Class<BigDecimal> getEncoderClass()
  {
    return BigDecimal.class;
  }
  
  @Override
  public void encode(BsonWriter writer, BigDecimal value, EncoderContext encoderContext)
  {
    // Decimal128 keeps at most 34 significant digits.
    writer.writeDecimal128(new Decimal128(value));
  }
}

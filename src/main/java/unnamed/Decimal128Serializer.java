/*
 * Writes a Decimal128 as an extended JSON object whose $numberDecimal field holds the value's
 * string form, which keeps the exact decimal digits.
 */
package unnamed;

import org.bson.types.Decimal128;
import org.bson.json.Converter;
import org.bson.json.StrictJsonWriter;

public class Decimal128Serializer implements Converter<Decimal128> {
    @Override
    public void convert(Decimal128 value, StrictJsonWriter writer) {
        writer.writeStartObject();
        writer.writeName("$numberDecimal");
        writer.writeString(value.toString());
        writer.writeEndObject();
    }
}

/*
 * Writes a BsonBinary as an extended JSON object: the Base64 of its bytes goes under $binary, and
 * its subtype goes under $type as two uppercase hex digits.
 */
package unnamed;

import org.bson.json.Converter;
import org.bson.json.StrictJsonWriter;
import org.bson.BsonBinary;
import org.bson.internal.Base64;

public class BinaryTypeSerializer implements Converter<BsonBinary> {
    @Override
    public void convert(BsonBinary value, StrictJsonWriter writer) {
        writer.writeStartObject();
        writer.writeString("$binary", Base64.encode(value.getData()));
        writer.writeString("$type", String.format("%02X", value.getType()));
        writer.writeEndObject();
    }
}

/*
 * Writes a string as a BSON extended JSON symbol: an object with a single $symbol field, so abc
 * becomes {"$symbol": "abc"}.
 */
package unnamed;

import org.bson.json.Converter;
import org.bson.json.StrictJsonWriter;

public class SymbolJsonAdapter implements Converter<String> {
    @Override
    public void convert(String data, StrictJsonWriter writer) {
        writer.writeStartObject();
        writer.writeString("$symbol", data);
        writer.writeEndObject();
    }

}

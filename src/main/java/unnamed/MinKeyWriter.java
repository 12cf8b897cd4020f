/*
 * JSON converter that writes a BSON MinKey as the raw, unquoted token MinKey.
 */
package unnamed;

import org.bson.json.Converter;
import org.bson.json.StrictJsonWriter;
import org.bson.types.MinKey;

public class MinKeyWriter implements Converter<MinKey> {
    @Override
    public void convert(MinKey value, StrictJsonWriter out) {
        out.writeRaw("MinKey");
    }
}

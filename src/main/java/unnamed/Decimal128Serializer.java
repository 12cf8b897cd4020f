package unnamed;

import org.bson.types.Decimal128;

public class Decimal128Serializer implements JsonAdapter<Decimal128> {
    @Override
    public void write(Decimal128 value, JsonWriter writer) {
        writer.i();
        writer.m("$numberDecimal");
        // Keyed "$numberDecimal" and written as a string, which keeps every digit exact.
        writer.b(value.toString());
        writer.c();
    }
}

package unnamed;

public class BinaryTypeSerializer implements JsonAdapter<BsonArrayContext> {
    @Override
    public void write(BsonArrayContext value, JsonWriter writer) {
        writer.i();
        writer.writeString("$binary", Base64Util.c(value.f()));
        // "%02X" gives at least two uppercase hex digits: 4 becomes "04", 128 becomes "80".
        writer.writeString("$type", String.format("%02X", value.g()));
        writer.c();
    }
}

package unnamed;

public class MinKeyWriter implements JsonAdapter<MinKey> {
    @Override
    public void write(MinKey value, JsonWriter out) {
        // Emits the literal MinKey through writeRaw; the value's contents are ignored.
        out.writeRaw("MinKey");
    }
}

package unnamed;

/**
 * Writes the string wrapped in an object under the single key "$symbol".
 */
public class SymbolJsonAdapter implements JsonAdapter<String> {
    @Override
    public void write(String data, JsonWriter writer) {
        writer.writeStartObject();
        writer.writeString("$symbol", data);
        writer.writeEndObject();
    }

}

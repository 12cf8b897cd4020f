package unnamed;

/**
 * The value half of a KeyValue.
 */
public interface ConfigValue {
}

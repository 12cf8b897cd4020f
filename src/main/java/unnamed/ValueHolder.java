package unnamed;

/**
 * Contract for reading and writing one untyped Object value.
 */
public interface ValueHolder {
    void setValue(Object value);

    Object getValue ();
}

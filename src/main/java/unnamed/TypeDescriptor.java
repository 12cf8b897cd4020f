package unnamed;

/**
 * Describes the type T that CodecProvider is asked for a Codec of.
 *
 * @param <T> the described type
 */
public interface TypeDescriptor<T> {
}

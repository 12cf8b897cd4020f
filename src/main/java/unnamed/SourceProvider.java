package unnamed;

/**
 * Supplies an iy0 of the same element type T.
 */
public interface SourceProvider <T> {
    iy0<T> source();
}

package unnamed;

import io.reactivex.ObservableSource;

/**
 * Supplies an ObservableSource of the same element type T.
 */
public interface SourceProvider <T> {
    ObservableSource<T> source();
}

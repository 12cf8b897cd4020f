package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Turns an upstream source of T into a non-null R.
 */
public interface Transformer<T, R> {

    @NonNull
    R apply(@NonNull UpstreamSource<T> upstream);
}

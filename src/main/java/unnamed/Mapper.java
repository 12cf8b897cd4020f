package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.Completable;

/**
 * Maps an upstream source to a value of type R.
 *
 * @param <R> the target type
 */
public interface Mapper<R> {
    /**
     * Must return non-null for a non-null upstream.
     */
    @NonNull
    R apply(@NonNull Completable upstream);
}

package unnamed;

import io.reactivex.annotations.NonNull;

// Computes a result from two input values.
public interface BiFunction<T1, T2, R> {
    /**
     * Implementations may throw any checked exception, so callers must handle Exception.
     */
    @NonNull R apply(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}

/*
 * A function of three arguments that returns a non-null result and may throw any exception.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface Function3Throwing<T1, T2, T3, R> {

    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3) throws Exception;
}

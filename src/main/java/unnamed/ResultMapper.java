/*
 * Declares one mapping from a non-null Completable result to a non-null Callback.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.annotations.NonNull;

public interface ResultMapper {
    @NonNull
    Callback map(@NonNull Completable result);
}

/*
 * Turns an upstream Observable of T into one result of type R.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

public interface Transformer<T, R> {

    @NonNull
    R apply(@NonNull Observable<T> upstream);
}

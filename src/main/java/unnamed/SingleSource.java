package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Source of a single result or error for one ResultCallback.
 */
public interface SingleSource<T> {

    /**
     * Subscribes the given observer to this source.
     * @param observer the observer that will handle the result or error
     */
    void subscribe(@NonNull ResultCallback<? super T> observer);

}

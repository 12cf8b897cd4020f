package unnamed;

import io.reactivex.annotations.NonNull;

public interface SubscribableSource<T> {

    /**
     * Delivers items of type T, or a subtype, to the observer.
     */
    void subscribe(@NonNull SourceObserver<? super T> observer);

}

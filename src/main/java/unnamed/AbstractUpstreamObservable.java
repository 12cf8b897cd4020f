package unnamed;

import io.reactivex.Observable;

/**
 * Base of an Observable operator that reads from one upstream source.
 *
 * @param <T> the upstream value type
 * @param <U> the downstream value type
 */
public abstract class AbstractUpstreamObservable<T, U> extends Observable<U> {

    protected final SubscribableSource<T> source;

    public AbstractUpstreamObservable(SubscribableSource<T> source) {
        this.source = source;
    }
}

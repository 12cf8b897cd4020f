package unnamed;

import io.reactivex.annotations.Experimental;
import io.reactivex.Notification;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.internal.operators.mixed.MaterializeSingleObserver;

/**
 * subscribeActual subscribes to source anew for each subscriber, wrapping it in a fresh MaterializeSingleObserver.
 */
@Experimental
public final class Materializer<T> extends Single<Notification<T>> {

    public final Single<T> source;

    public Materializer(Single<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Notification<T>> s) {
        source.subscribe(new MaterializeSingleObserver<>(s));
    }
}

/*
 * Turns a subscribable source into a Completable that forwards the subscription, the error and the
 * completion and drops every item. The source's Disposable is passed to the downstream unchanged,
 * so disposing the downstream disposes the source directly.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Completable that ignores the items of a source and relays only its terminal events.
 */
public final class CompletableFromObservable<T> extends Completable {

    public final SubscribableSource<T> source;

    public CompletableFromObservable(SubscribableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // Each subscribeActual call makes a fresh subscription to the source with its own adapter.
        source.subscribe(new ObserverAdapter<>(observer));
    }

    public static final class ObserverAdapter<T> implements Observer<T> {

        public final CompletableObserver downstream;

        public ObserverAdapter(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onNext(T value) {
            // ignored
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

    }

}

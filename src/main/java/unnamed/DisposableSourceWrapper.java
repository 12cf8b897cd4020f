/*
 * Wraps a completable source so that each subscriber is reached through a WrappedObserver. The
 * WrappedObserver forwards onSubscribe, onComplete and onError, then nulls its reference to the
 * downstream observer, so a finished or disposed subscription no longer holds it. The upstream
 * Disposable received in onSubscribe is kept so that dispose can cancel it. After a terminal event
 * or dispose, the upstream field is set to the DISPOSED marker.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;

/**
 * Subscribes observers to the given source and drops the reference to the downstream
 * observer once it is disposed or terminated.
 */
public final class DisposableSourceWrapper extends Completable {

    public final CompletableSource source;

    public DisposableSourceWrapper(CompletableSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(new WrappedObserver(observer));
    }

    public static final class WrappedObserver implements CompletableObserver, Disposable {

        public CompletableObserver downstream;
        public Disposable upstream;

        public WrappedObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            // Clearing downstream before cancelling means a terminal signal arriving afterwards
            // finds null and is dropped.
            downstream = null;
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            CompletableObserver d = downstream;
            if (d != null) {
                downstream = null;
                d.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            CompletableObserver d = downstream;
            if (d != null) {
                downstream = null;
                d.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe while upstream is already set, and disposes
            // the newly offered Disposable instead.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }
    }
}

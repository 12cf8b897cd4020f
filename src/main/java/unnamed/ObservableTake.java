/*
 * Relays at most count items from an upstream source, then completes the downstream and disposes
 * the upstream. subscribeActual wraps each subscriber in a TakeObserver, which keeps its own
 * remaining counter and a done flag so nothing passes after completion or error. A count of zero
 * completes the subscriber as soon as the upstream subscription arrives.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class ObservableTake<T> extends AbstractUpstreamObservable<T, T> {
    public final long count;

    public ObservableTake(SubscribableSource<T> source, long limit) {
        super(source);
        this.count = limit;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        source.subscribe(new TakeObserver<T>(t, count));
    }

    public static final class TakeObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        /**
         * Decremented on every onNext that arrives before done is set; an emission that brings it
         * to zero triggers completion.
         */
        public long remaining;
        public Disposable upstream;
        /**
         * Set by the first terminal event or by reaching the limit; later signals are ignored,
         * except errors, which go to the global RxJavaPlugins handler.
         */
        public boolean done;

        public TakeObserver(Observer<? super T> actual, long remaining) {
            this.downstream = actual;
            this.remaining = remaining;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            upstream.dispose();
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            upstream.dispose();
            downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // With count 2, the first item sees r=2, leaves 1 and is emitted. The second sees r=1,
            // leaves 0, is emitted with stop true, and onComplete then sets done, so any third
            // item is dropped.
            long r = remaining;
            remaining = r - 1;

            if (r > 0) {
                boolean stop = r - 1 == 0;
                downstream.onNext(t);

                if (stop) {
                    onComplete();
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts d only while no upstream has been set; a second subscription is not
            // stored.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                // A zero limit disposes the upstream at once and completes the downstream through
                // EmptyDisposable, so the downstream never receives this observer.
                if (remaining == 0) {
                    done = true;
                    d.dispose();
                    EmptyDisposable.complete(downstream);
                } else {
                    downstream.onSubscribe(this);
                }
            }
        }
    }
}

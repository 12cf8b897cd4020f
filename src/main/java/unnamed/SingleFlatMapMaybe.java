/*
 * Turns the single value of a Single into a Maybe outcome chosen by a mapper that returns a
 * Notification. A value notification becomes onSuccess, a completion notification becomes
 * onComplete, and anything else becomes onError with its error. Source errors pass straight
 * through. The observer gives itself to the downstream as the Disposable, and dispose and
 * isDisposed simply forward to the stored upstream.
 */
package unnamed;

import io.reactivex.annotations.Experimental;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Notification;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * Maps the success value of the source Single onto a Maybe Notification.
 *
 * @param <T> the source value types
 * @param <R> the element type
 */
@Experimental
public final class SingleFlatMapMaybe<T, R> extends Maybe<R> {

    public final Single<T> source;

    public final Function<? super T, Notification<R>> mapper;

    public SingleFlatMapMaybe(Single<T> source, Function<? super T, Notification<R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super R> observer) {
        source.subscribe(new FlatMapMaybeObserver<T, R>(observer, mapper));
    }

    public static final class FlatMapMaybeObserver<T, R> implements SingleObserver<T>, Disposable {

        public final MaybeObserver<? super R> downstream;

        public final Function<? super T, Notification<R>> mapper;

        /**
         * Set in onSubscribe; dispose and isDisposed dereference it, so they need onSubscribe to
         * have run first.
         */
        public Disposable upstream;

        public FlatMapMaybeObserver(MaybeObserver<? super R> downstream, Function<? super T, Notification<R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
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
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            Notification<R> n;

            try {
                // A null Notification is turned into a NullPointerException with this message and
                // delivered as onError, the same way as a throwing mapper.
                n = ObjectHelper.requireNonNull(mapper.apply(value), "The selector returned a null Notification");
            } catch (Throwable ex) {
                // Fatal errors are rethrown here instead of being sent downstream.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            // Only three kinds of notification are handled here, so the final branch is reached
            // only for the error kind.
            if (n.isOnNext()) {
                downstream.onSuccess(n.getValue());
            } else if (n.isOnComplete()){
                downstream.onComplete();
            }
            else {
                downstream.onError(n.getError());
            }
        }
    }
}

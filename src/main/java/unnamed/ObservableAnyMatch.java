package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Emits true at the first element the predicate accepts, and false if the source completes without
 * one, including when it is empty.
 */
public final class ObservableAnyMatch<T> extends my0<Boolean> implements i01<Boolean> {

    public final nx0<T> source;
    public final b01<? super T> predicate;

    public ObservableAnyMatch(nx0<T> source, b01<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void b1(py0<? super Boolean> observer) {
        source.h6(new AnyMatchObserver<T>(observer, predicate));
    }

    @Override
    public nx0<Boolean> d() {
        return gn1.P(new m31<T>(source, predicate));
    }

    public static final class AnyMatchObserver<T> implements sx0<T>, az0 {

        public final py0<? super Boolean> downstream;

        public final b01<? super T> predicate;

        public zu2 upstream;

        public boolean done;

        public AnyMatchObserver(py0<? super Boolean> actual, b01<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(zu2 s) {
            // validate rejects a second subscription.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);

                // Requests without bound because every element must be tested until one matches.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onNext(T t) {
            // Elements arriving after a match or an error are ignored.
            if (done) {
                return;
            }

            boolean b;
            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                // A failing predicate cancels upstream and is reported downstream as the error.
                hz0.b(ex);
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                onError(ex);
                return;
            }

            if (b) {
                // done is set first so later elements and terminal events from upstream are
                // dropped.
                done = true;
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;

                downstream.onSuccess(Boolean.TRUE);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // An error after termination goes to gn1.Y instead of downstream.
                gn1.Y(e);
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            // Completion without a match yields false.
            downstream.onSuccess(Boolean.FALSE);
        }
    }
}

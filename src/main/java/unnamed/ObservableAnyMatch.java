/*
 * Emits true as soon as any Flowable item passes the predicate, and false if the source completes
 * without a match. The subscriber requests every item and cancels upstream on the first match or
 * when the predicate throws. A done flag lets only one terminal signal reach the SingleObserver.
 * fuseToFlowable lets a Flowable chain use FlowableAny with the same source and predicate instead.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.internal.operators.flowable.FlowableAny;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;

public final class ObservableAnyMatch<T> extends Single<Boolean> implements FuseToFlowable<Boolean> {

    public final Flowable<T> source;
    public final Predicate<? super T> predicate;

    public ObservableAnyMatch(Flowable<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> observer) {
        // Each subscriber gets its own AnyMatchObserver, so the done flag and upstream reference
        // are kept per subscription.
        source.subscribe(new AnyMatchObserver<T>(observer, predicate));
    }

    @Override
    public Flowable<Boolean> fuseToFlowable() {
        return RxJavaPlugins.onAssembly(new FlowableAny<T>(source, predicate));
    }

    public static final class AnyMatchObserver<T> implements FlowableSubscriber<T>, Disposable {

        public final SingleObserver<? super Boolean> downstream;

        public final Predicate<? super T> predicate;

        public Subscription upstream;

        public boolean done;

        public AnyMatchObserver(SingleObserver<? super Boolean> actual, Predicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second subscription when upstream is already set, so only the
            // first one is kept.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);

                // The answer is decided only by a match or by completion, so every item is
                // requested up front.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void dispose() {
            upstream.cancel();
            // Setting upstream to CANCELLED is exactly what isDisposed checks.
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;
            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                // Fatal errors are rethrown. Any other error cancels upstream and reaches the
                // Single as its error, because done is still false here.
                Exceptions.throwIfFatal(ex);
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                onError(ex);
                return;
            }

            if (b) {
                // done is set before cancelling, so items or signals arriving after the match are
                // ignored.
                done = true;
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;

                downstream.onSuccess(Boolean.TRUE);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // An error after termination goes to RxJavaPlugins.onError instead of downstream.
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            // Upstream has already terminated, so it is not cancelled. The field is reset so that
            // isDisposed reports true.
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
            // Example: items 1, 3, 5 with an is-even predicate never match, so the Single succeeds
            // with false here.
            downstream.onSuccess(Boolean.FALSE);
        }
    }
}

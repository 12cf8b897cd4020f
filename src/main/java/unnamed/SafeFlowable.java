/*
 * Wraps a Flowable so each subscriber is reached through a SafeSubscriber relay. The relay passes
 * items and requests straight through. After onError, onComplete or cancel, it points both links
 * at EmptyComponent, so later requests, cancels and terminal signals go nowhere and the old
 * subscriber and subscription are no longer held.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.EmptyComponent;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SafeFlowable<T> extends SourceWrapper<T,T> {

    public SafeFlowable(Flowable<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        upstream.subscribe(new SafeSubscriber<T>(s));
    }

    public static final class SafeSubscriber<T> implements FlowableSubscriber<T>, Subscription {
        public Subscriber<? super T> downstream;

        public Subscription upstream;

        public SafeSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a null or second subscription (cancelling the second), so only the
            // first is kept and announced downstream.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable t) {
            // The subscriber is saved in a local before the swap so this terminal call still
            // reaches it.
            Subscriber<? super T> a = downstream;
            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asSubscriber();
            a.onError(t);
        }

        @Override
        public void onComplete() {
            Subscriber<? super T> a = downstream;
            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asSubscriber();
            a.onComplete();
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public void cancel() {
            // Captured before the swap so the real upstream is cancelled once; later cancels reach
            // EmptyComponent.
            Subscription s = upstream;
            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asSubscriber();
            s.cancel();
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }
    }

}

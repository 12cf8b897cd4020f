package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

// Subscribes to all sources at once and completes when every one of them has completed.
public final class MergedCompletable extends ex0 {

    public final kx0[] sources;

    public MergedCompletable(kx0[] sources) {
        this.sources = sources;
    }

    @Override
    public void I0(final hx0 s) {

        final zy0 set = new zy0();

        final AtomicBoolean once = new AtomicBoolean();

        // The count starts at sources.length + 1. The extra unit is released by the onComplete
        // after the loop, so downstream cannot complete while sources are still being subscribed.
        // With zero sources, that single call completes at once.
        final InnerObserver inner = new InnerObserver(s, once, set, sources.length + 1);

        s.onSubscribe(set);

        for (kx0 c : sources) {
            // Stops subscribing once an earlier source has failed or downstream has disposed.
            if (set.isDisposed()) {
                return;
            }

            if (c == null) {
                set.dispose();
                inner.onError(new NullPointerException("A completable source is null"));
                return;
            }

            c.b(inner);
        }

        inner.onComplete();
    }

    public static final class InnerObserver extends AtomicInteger implements hx0 {

        private static final long serialVersionUID = -8360547806504310570L;

        public final hx0 downstream;

        public final AtomicBoolean once;

        public final zy0 set;

        public InnerObserver(hx0 s, AtomicBoolean once, zy0 set, int n) {
            this.downstream = s;
            this.once = once;
            this.set = set;
            lazySet(n);
        }

        @Override
        public void onError(Throwable t) {
            set.dispose();

            // Only the first terminal event reaches downstream; later errors go to gn1.Y.
            if (once.compareAndSet(false, true)) {
                downstream.onError(t);
            } else {
                gn1.Y(t);
            }
        }

        @Override
        public void onComplete() {
            // Reaches zero only after every source and the subscribe loop have completed.
            if (decrementAndGet() == 0) {
                if (once.compareAndSet(false, true)) {
                    downstream.onComplete();
                }
            }
        }

        @Override
        public void onSubscribe(az0 d) {
            set.b(d);
        }
    }
}

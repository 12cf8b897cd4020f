/*
 * Merges completable sources using one shared counter that starts at the number of sources plus
 * one. Each source's completion decrements the counter, and the extra slot is released only after
 * every source has been subscribed, so downstream cannot complete mid-loop. The first error
 * disposes all inner subscriptions and wins over completion through a shared once flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

// Subscribes to all sources at once and completes when every one of them has completed.
public final class MergedCompletable extends Completable {

    public final CompletableSource[] sources;

    public MergedCompletable(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(final CompletableObserver s) {

        final CompositeDisposable set = new CompositeDisposable();

        final AtomicBoolean once = new AtomicBoolean();

        // The +1 slot is released by the final inner.onComplete(). With zero sources the count
        // starts at 1, so that single call completes downstream at once.
        final InnerObserver inner = new InnerObserver(s, once, set, sources.length + 1);

        // Downstream receives the composite before any source is subscribed. If it disposes that
        // composite during the loop, the isDisposed check stops further subscriptions.
        s.onSubscribe(set);

        for (CompletableSource c : sources) {
            if (set.isDisposed()) {
                return;
            }

            // A null source disposes everything subscribed so far and errors downstream. The
            // remaining sources are never subscribed.
            if (c == null) {
                set.dispose();
                inner.onError(new NullPointerException("A completable source is null"));
                return;
            }

            c.subscribe(inner);
        }

        inner.onComplete();
    }

    /**
     * One instance is shared by every source. Because it extends AtomicInteger, the
     * remaining-completion count is stored in the observer itself.
     */
    public static final class InnerObserver extends AtomicInteger implements CompletableObserver {

        private static final long serialVersionUID = -8360547806504310570L;

        public final CompletableObserver downstream;

        public final AtomicBoolean once;

        public final CompositeDisposable set;

        public InnerObserver(CompletableObserver s, AtomicBoolean once, CompositeDisposable set, int n) {
            this.downstream = s;
            this.once = once;
            this.set = set;
            lazySet(n);
        }

        @Override
        public void onError(Throwable t) {
            set.dispose();

            // Only the first terminal event reaches downstream; later errors go to RxJavaPlugins.onError.
            if (once.compareAndSet(false, true)) {
                downstream.onError(t);
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            // Only the call that brings the count to zero can complete downstream, and only if no
            // error has already claimed the once flag.
            if (decrementAndGet() == 0) {
                if (once.compareAndSet(false, true)) {
                    downstream.onComplete();
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            set.add(d);
        }
    }
}

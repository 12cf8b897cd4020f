/*
 * Wraps a Future as an RxJava Disposable. dispose cancels the Future at most once, and passes
 * allowInterrupt to cancel. The wrapper counts as disposed once it is cleared or the Future is
 * done.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;

public final class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {

    private static final long serialVersionUID = 6545242830671168775L;

    private final boolean allowInterrupt;
    public FutureDisposable(Future<?> future, boolean allowInterrupt) {
        super(future);
        this.allowInterrupt = allowInterrupt;
    }
    @Override
    public void dispose() {
        // getAndSet(null) lets only one of several concurrent callers reach cancel.
        Future<?> f = getAndSet(null);
        if (f != null) {
            f.cancel(allowInterrupt);
        }
    }
    @Override
    public boolean isDisposed() {
        Future<?> f = get();
        return f == null || f.isDone();
    }
}

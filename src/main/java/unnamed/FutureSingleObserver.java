/*
 * Turns a Single into a blocking Future. A latch with count one is released by success, error or
 * cancel. upstream first holds the subscription, then is swapped to this object when the Single
 * terminates or to DISPOSED when it is cancelled. get uses those markers to decide whether to
 * return the value, throw ExecutionException or throw CancellationException.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class FutureSingleObserver<T> extends CountDownLatch
        implements SingleObserver<T>, Future<T>, Disposable {

    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    public T value;
    public Throwable error;
    
    public FutureSingleObserver() {
        super(1);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce keeps only the first Disposable it is given.
        DisposableHelper.setOnce(upstream, d);
    }

    @Override
    public void onSuccess(T value) {
        Disposable a = upstream.get();
        // A success that arrives after cancel is dropped without setting the value.
        if (a == DisposableHelper.DISPOSED) {
            return;
        }
        this.value = value;
        // Setting this marks the future as terminated, so a later cancel sees it and returns
        // false. The compare-and-set can lose to a concurrent cancel; the latch is still released,
        // and get reports cancellation because it checks that before the value.
        upstream.compareAndSet(a, this);
        countDown();
    }

    @Override
    public void onError(Throwable e) {
        // Retries until the swap succeeds. An error that arrives after cancellation goes to
        // RxJavaPlugins.onError so it is not lost.
        for (;;) {
            Disposable a = upstream.get();
            if (a == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(e);
                return;
            }
            error = e;
            if (upstream.compareAndSet(a, this)) {
                countDown();
                return;
            }
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        for (;;) {
            Disposable a = upstream.get();
            // Returns false once the Single has terminated or the future is already cancelled.
            // Otherwise it disposes the subscription, if there is one, and releases the latch so
            // that blocked get calls wake and throw CancellationException.
            if (a == this || a == DisposableHelper.DISPOSED) {
                return false;
            }
            if (upstream.compareAndSet(a, DisposableHelper.DISPOSED)) {
                if (a != null) {
                    a.dispose();
                }
                countDown();
                return true;
            }
        }
    }

    @Override
    public boolean isCancelled() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public boolean isDisposed() {
        // isDisposed reports termination of any kind, and dispose has an empty body, so stopping
        // the work goes through cancel.
        return isDone();
    }

    @Override
    public boolean isDone() {
        return getCount() == 0;
    }

    @Override
    public void dispose() {
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        if (getCount() != 0) {
            // Waiting is skipped once the latch is released. Otherwise verifyNonBlocking may throw
            // when blocking is not allowed on the current thread.
            BlockingHelper.verifyNonBlocking();
            await();
        }
        if (isCancelled()) {
            throw new CancellationException();
        }
        Throwable ex = error;
        if (ex != null) {
            throw new ExecutionException(ex);
        }
        return value;
    }

    @Override
    public T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        if (getCount() != 0) {
            BlockingHelper.verifyNonBlocking();
            // With a timeout of 5 SECONDS and no result in time, await returns false and the
            // TimeoutException message is built from those two values.
            if (!await(timeout, unit)) {
                throw new TimeoutException(ExceptionHelper.timeoutMessage(timeout, unit));
            }
        }
        if (isCancelled()) {
            throw new CancellationException();
        }
        Throwable ex = error;
        if (ex != null) {
            throw new ExecutionException(ex);
        }
        return value;
    }
}

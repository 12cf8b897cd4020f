/*
 * Turns one terminal signal from an RxJava Single, Maybe or Completable into a result that the
 * calling thread can wait for. The observer is itself a CountDownLatch with a count of one.
 * onSuccess, onError and onComplete store the result and count down, and the blocking getters
 * await that latch before they read value or error. The latch's happens-before edge is what makes
 * the plain value and error fields visible to the waiting thread. cancel may run before
 * onSubscribe arrives, and the volatile disposed flag lets onSubscribe dispose the late
 * Disposable.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.ExceptionHelper;

public final class BlockingSingleObserver<T> extends CountDownLatch implements SingleObserver<T>, CompletableObserver, MaybeObserver<T> {
    public volatile boolean disposed;
    public Throwable error;
    public Disposable disposable;
    public T value;

    public BlockingSingleObserver() {
        super(1);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        if (this.disposed) {
            disposable.dispose();
        }
    }

    @Override
    public void onSuccess(T t) {
        this.value = t;
        countDown();
    }

    @Override
    public void onError(Throwable e) {
        this.error = e;
        countDown();
    }

    @Override
    public void onComplete() {
        countDown();
    }

    /**
     * Skips the wait when a signal has already arrived. On interruption it disposes the upstream
     * and rethrows the exception wrapped in a RuntimeException. A stored error is rethrown the
     * same way, except that RuntimeExceptions and Errors are thrown as they are. A completion with
     * no value returns null.
     */
    public T blockingGet() {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                cancel();
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        Throwable e = this.error;
        if (e == null) {
            return this.value;
        }
        throw ExceptionHelper.wrapOrThrow(e);
    }

    public T blockingGetOr(T defaultValue) {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                cancel();
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        Throwable e = this.error;
        if (e == null) {
            T v = this.value;
            // An empty Maybe or a Completable leaves value null, so the default is returned.
            return v != null ? v : defaultValue;
        }
        throw ExceptionHelper.wrapOrThrow(e);
    }

    public Throwable blockingGetError() {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                cancel();
                // Unlike the other getters, an interruption here is returned as the result instead
                // of being thrown.
                return ex;
            }
        }
        return this.error;
    }

    public Throwable blockingGetError(long timeout, TimeUnit unit) {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                // On timeout the upstream is disposed and a TimeoutException is thrown, wrapped
                // because it is a checked exception.
                if (!await(timeout, unit)) {
                    cancel();
                    throw ExceptionHelper.wrapOrThrow(new TimeoutException(ExceptionHelper.timeoutMessage(timeout, unit)));
                }
            } catch (InterruptedException ex) {
                cancel();
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        return this.error;
    }

    public void cancel() {
        this.disposed = true;
        Disposable d = this.disposable;
        if (d != null) {
            d.dispose();
        }
    }

    public boolean blockingAwait(long timeout, TimeUnit unit) {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                if (!await(timeout, unit)) {
                    cancel();
                    // A timeout returns false after disposing the upstream; true means completion
                    // without an error.
                    return false;
                }
            } catch (InterruptedException ex) {
                cancel();
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        Throwable e = this.error;
        if (e == null) {
            return true;
        }
        throw ExceptionHelper.wrapOrThrow(e);
    }
}

/*
 * Turns a Callable into an RxJava Single that runs the Callable afresh, on the subscribing thread,
 * for every subscriber and reports one outcome per subscription.
 */
package unnamed;

import java.util.concurrent.Callable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Calls the given Callable for each SingleObserver and emits its returned value or
 * its exception to it.
 *
 * @param <T> the value type
 */
public final class CallableSingle<T> extends Single<T> {

    public final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        Disposable disposable = Disposables.empty();
        observer.onSubscribe(disposable);
        // A subscriber that disposes inside onSubscribe stops the callable from running at all.
        if (disposable.isDisposed()) {
            return;
        }
        T value;
        try {
            // A null result becomes a NullPointerException and is reported through onError.
            value = ObjectHelper.requireNonNull(callable.call(), "The callable returned a null value");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            if (!disposable.isDisposed()) {
                observer.onError(e);
            } else {
                // Once disposed, the observer takes no more signals, so the error goes to the
                // global RxJava handler instead of being lost.
                RxJavaPlugins.onError(e);
            }
            return;
        }
        if (!disposable.isDisposed()) {
            observer.onSuccess(value);
        }
    }
}

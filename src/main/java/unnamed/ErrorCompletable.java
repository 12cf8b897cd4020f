/*
 * Fails every subscriber with an error that the supplier creates fresh for each subscription. If
 * the supplier returns null, a NullPointerException with the message shown becomes the error. If
 * the supplier throws, that throwable is sent instead, unless Exceptions.throwIfFatal rethrows it
 * as fatal. EmptyDisposable.error hands the observer an empty Disposable and then the error.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

public final class ErrorCompletable extends Completable {

    public final Callable<? extends Throwable> errorSupplier;

    public ErrorCompletable(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Throwable error;
        try {
            error = ObjectHelper.requireNonNull(errorSupplier.call(), "The error returned is null");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            error = ex;
        }

        EmptyDisposable.error(error, observer);
    }

}

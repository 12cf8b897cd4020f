/*
 * A Completable that never finishes: a subscriber only receives a disposable and never gets
 * onComplete or onError.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

public final class NeverObservable extends Completable {

    public static final Completable INSTANCE = new NeverObservable();

    private NeverObservable() {

    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        s.onSubscribe(EmptyDisposable.NEVER);
    }
}

package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;

/**
 * Abstract base class for implementing custom endpoint flows by consuming events from a Completable,
 * also allows manually managing of subscriptions with dispose() and isDisposed().
 */
public abstract class AbstractDisposableObserver implements CompletableObserver,  Disposable {

    /** The upstream Disposable. */
    public final AtomicReference<Disposable> disposable = new AtomicReference<>();

    @Override
    public final void onSubscribe(@NonNull Disposable disposable) {
        // onStart runs only when EndConsumerHelper.setOnce returns true for this Disposable.
        if (EndConsumerHelper.setOnce(this.disposable, disposable, getClass())) {
            onStart();
        }
    }

    /**
     * Called once the single upstream Disposable is set via onSubscribe.
     */
    public void onStart() {
    }

    /**
     * Disposes the upstream's Disposable.
     */
    @Override
    public final void dispose() {
        // Replaces the reference with the DISPOSED marker and disposes the previous upstream, if
        // any.
        DisposableHelper.dispose(disposable);
    }

    /**
     * Returns true if this observer has been disposed.
     *
     * @return true if disposed
     */
    @Override
    public final boolean isDisposed() {
        // Identity check against the shared marker. Before onSubscribe the reference is null, so
        // this is false.
        return disposable.get() == DisposableHelper.DISPOSED;
    }
}

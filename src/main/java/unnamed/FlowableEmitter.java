package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

/**
 * Emitter that can be tied to a disposable or cancellable resource.
 *
 * @param <T> the value type to emit
 */
public interface FlowableEmitter<T> extends ReactiveObserver<T> {

    /**
     * @return the current outstanding request amount
     */
    long requested();

    /**
     * @return true if the downstream cancelled the flow
     */
    boolean isCancelled();

    /**
     * @return the serialized FlowableEmitter
     */
    @NonNull
    FlowableEmitter<T> serialize();

    /**
     * Sets a Disposable on this emitter.
     * @param d the disposable, null is allowed
     */
    void setDisposable(@Nullable Disposable d);

    /**
     * Sets a Cancellable on this emitter.
     * @param c the cancellable resource, null is allowed
     */
    void setCancellable(@Nullable Cancellable c);

    /**
     * Tries to emit an error.
     * @param t the error to emit, not null
     * @return true if successful
     */
    boolean tryOnError(@NonNull Throwable t);
}

package unnamed;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * Base class using an AtomicReference holding the value to dispose.
 *
 * @param <T> the value type
 */
public abstract class ValueDisposable<T> extends AtomicReference<T> implements Disposable {

    private static final long serialVersionUID = 6537757548749041217L;

    /**
     * Constructor for the initial value.
     * @param value the value, not null (verified)
     */
    public ValueDisposable(T value) {
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        // The plain read skips the atomic swap once disposed; getAndSet makes onDisposed run at
        // most once under races.
        if (get() != null) {
            T d = getAndSet(null);
            if (d != null) {
                onDisposed(d);
            }
        }
    }

    /**
     * Called with the current value in a disposable state,
     * should act as if e.g. Disposable.dispose() was called on the value.
     * @param value the current value, never null
     */
    public abstract void onDisposed(@NonNull T value);

    @Override
    public final boolean isDisposed() {
        // Null is reserved for the disposed state, which is why the constructor rejects a null
        // value.
        return get() == null;
    }

}

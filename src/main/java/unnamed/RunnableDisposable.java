/*
 * Ties a Runnable to a ValueDisposable, so disposing it runs the wrapped Runnable through the
 * onDisposed hook, which receives the held value.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Wraps a {@link Runnable} and runs it when disposed.
 */
public final class RunnableDisposable extends ValueDisposable<Runnable> {

    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public String toString() {
        // Reports the disposed flag together with the value that get() returns.
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }

    @Override
    public void onDisposed(@NonNull Runnable value) {
        value.run();
    }
}

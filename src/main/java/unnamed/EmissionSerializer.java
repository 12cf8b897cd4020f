package unnamed;

import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.Observer;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;

/**
 * Serializes events to a consumer using a work-in-progress counter, so that a
 * terminal event never overlaps a value emission.
 */
public final class EmissionSerializer {
    /** Utility class. */
    private EmissionSerializer() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Emits the collected error, or completion, unless an emission is in progress.
     * @param observer the target consumer
     * @param wip the wip counter
     * @param errors the concurrent error holder
     */
    public static void drainTerminated(Observer<?> observer,
            AtomicInteger wip, AtomicThrowable errors) {
        // Only the caller that moves wip from 0 emits here. A nonzero result means onNext is
        // running, and that emitter delivers the terminal event when it decrements. The count is
        // never lowered here, so later values are refused.
        if (wip.getAndIncrement() == 0) {
            // terminate returns the collected error, or null when none was recorded, which means
            // completion.
            Throwable ex = errors.terminate();
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    /**
     * Emits the collected error, or completion, unless an emission is in progress.
     * @param observer the target consumer
     * @param wip the wip counter
     * @param errors the concurrent error holder
     */
    public static void drainTerminatedObservable(Subscriber<?> observer,
            AtomicInteger wip, AtomicThrowable errors) {
        // Same protocol as drainTerminated, for Subscriber consumers.
        if (wip.getAndIncrement() == 0) {
            Throwable ex = errors.terminate();
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    /**
     * Records the error and emits it unless an emission is in progress; an error
     * arriving after termination goes to the global handler.
     * @param observer the target consumer
     * @param ex the error
     * @param wip the wip counter
     * @param errors the concurrent error holder
     */
    public static void errorAndDrain(Observer<?> observer, Throwable ex,
            AtomicInteger wip, AtomicThrowable errors) {
        // addThrowable fails once errors has been terminated, meaning a terminal event has already
        // gone out.
        if (errors.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                observer.onError(errors.terminate());
            }
        } else {
            // A late error cannot reach observer any more, so it is handed to RxJavaPlugins.onError instead.
            RxJavaPlugins.onError(ex);
        }
    }

    /**
     * Records the error and emits it unless an emission is in progress; an error
     * arriving after termination goes to the global handler.
     * @param observer the target consumer
     * @param ex the error
     * @param wip the wip counter
     * @param errors the concurrent error holder
     */
    public static void errorAndDrainObservable(Subscriber<?> observer, Throwable ex,
            AtomicInteger wip, AtomicThrowable errors) {
        if (errors.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                observer.onError(errors.terminate());
            }
        } else {
            RxJavaPlugins.onError(ex);
        }
    }

    /**
     * Emits the value if no other emission is in progress, then emits a terminal
     * event that arrived meanwhile.
     * @param observer the target consumer
     * @param value the value to emit
     * @param wip the wip counter
     * @param errors the concurrent error holder
     * @param <T> the input type
     */
    public static <T> void emitAndDrain(Observer<? super T> observer, T value,
            AtomicInteger wip, AtomicThrowable errors) {
        // The plain read skips the compareAndSet when busy. If wip is nonzero, the value is
        // dropped.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(value);
            // A nonzero count means a terminal call incremented wip during onNext and left
            // delivery to this thread.
            if (wip.decrementAndGet() != 0) {
                Throwable ex = errors.terminate();
                if (ex != null) {
                    observer.onError(ex);
                } else {
                    observer.onComplete();
                }
            }
        }
    }

    /**
     * Emits the value if no other emission is in progress, then emits a terminal
     * event that arrived meanwhile.
     * @param observer the target consumer
     * @param value the value to emit
     * @param wip the wip counter
     * @param errors the concurrent error holder
     * @param <T> the input type
     */
    public static <T> void emitAndDrainObservable(Subscriber<? super T> observer, T value,
            AtomicInteger wip, AtomicThrowable errors) {
        // Same protocol as emitAndDrain, for Subscriber consumers.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(value);
            if (wip.decrementAndGet() != 0) {
                Throwable ex = errors.terminate();
                if (ex != null) {
                    observer.onError(ex);
                } else {
                    observer.onComplete();
                }
            }
        }
    }
}

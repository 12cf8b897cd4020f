package unnamed;

import io.reactivex.internal.subscribers.InnerQueuedSubscriber;

/**
 * Interface to allow serial queue drains in InnerQueuedSubscribers.
 *
 * @param <T> the value type emitted
 */
public interface InnerQueueDrainer<T> {
    /**
     * Each callback passes the inner subscriber so the drainer knows which source sent the event.
     */
    void innerNext(InnerQueuedSubscriber<T> inner, T value);
    void innerError(InnerQueuedSubscriber<T> inner, Throwable e);
    void innerComplete(InnerQueuedSubscriber<T> inner);
    void drain();
}

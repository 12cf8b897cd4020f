package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

/**
 * Minimal queue abstraction.
 *
 * @param <T> the value type
 */
public interface SimpleQueue<T> {
    /**
     * Enqueue a single value.
     * @param value the value to offer, not null
     * @return true if successful, false if failed
     */
    boolean offer(@NonNull T value);

    /**
     * Enqueue two values.
     * @param v1 the first value to offer
     * @param v2 the second value to offer
     * @return true if successful, false if failed
     */
    boolean offer(@NonNull T v1, @NonNull T v2);

    /**
     * Clears the queue and drops the contained values.
     */
    void clear();

    /**
     * @return true if the queue is empty, false if not
     */
    boolean isEmpty();

    /**
     * Dequeue a single value.
     * @return the dequeued value or null if no value was dequeued
     */
    @Nullable
    T poll() throws Exception;
}

package unnamed;

import io.reactivex.annotations.Nullable;

/**
 * Queue whose {@link #poll()} may return {@code null}.
 *
 * @param <T> the value type
 */
public interface NullablePollable<T> extends SimpleQueue<T> {
    /**
     * Redeclared only to mark poll's result as nullable.
     */
    @Override
    @Nullable
    T poll();
}

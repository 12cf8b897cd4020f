package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Single-method callback that is handed an hx0 emitter through b.
 */
public interface kx0 {
    void b(@NonNull hx0 emitter);
}

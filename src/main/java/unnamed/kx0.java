package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.CompletableObserver;

/**
 * Single-method callback that is handed a CompletableObserver emitter through b.
 */
public interface kx0 {
    void b(@NonNull CompletableObserver emitter);
}

package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.CompletableObserver;

/**
 * Single-method callback that is handed a CompletableObserver emitter through subscribe.
 */
public interface CompletableSource {
    void subscribe(@NonNull CompletableObserver emitter);
}

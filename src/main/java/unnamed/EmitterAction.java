package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.CompletableEmitter;

/**
 * An action performed on the given emitter.
 */
public interface EmitterAction {

    /**
     * @param emitter the emitter to act on.
     * @throws Exception if any error occurs.
     */
    void run(@NonNull CompletableEmitter emitter) throws Exception;

}

package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * An action performed on the given emitter.
 */
public interface EmitterAction {

    /**
     * @param emitter the emitter to act on.
     * @throws Exception if any error occurs.
     */
    void run(@NonNull CompletionEmitter emitter) throws Exception;

}

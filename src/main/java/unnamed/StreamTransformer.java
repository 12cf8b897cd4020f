package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Converts an upstream source into a downstream {@link Stream}.
 */
public interface StreamTransformer<Upstream,Downstream> {
    /**
     * Neither the argument nor the returned stream may be null.
     */
    @NonNull
    Stream<Downstream> transform(@NonNull nx0<Upstream> observable);
}

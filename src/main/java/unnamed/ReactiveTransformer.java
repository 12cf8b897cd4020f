package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/**
 * @param <Upstream>   the input value type
 * @param <Downstream> the output value type
 */
public interface ReactiveTransformer<Upstream, Downstream> {

    /**
     * Turns the upstream source into the downstream one. Must not return null and must not be
     * given null.
     */
    @NonNull
    MaybeSource<Downstream> apply(@NonNull Maybe<Upstream> upstream);
}

package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.Flowable;
import org.reactivestreams.Publisher;

/**
 * Converts an upstream source into a downstream {@link Publisher}.
 */
public interface StreamTransformer<Upstream,Downstream> {
    /**
     * Neither the argument nor the returned stream may be null.
     */
    @NonNull
    Publisher<Downstream> transform(@NonNull Flowable<Upstream> observable);
}

package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * Converts an upstream source into a downstream {@link SingleSource}.
 */
public interface SingleStreamTransformer<Upstream,Downstream> {
    /**
     * Neither the argument nor the returned source may be null.
     */
    @NonNull
    SingleSource<Downstream> transform(@NonNull Single<Upstream> single);
}

package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Converts an upstream source into a downstream {@link SingleSource2}.
 */
public interface SingleStreamTransformer<Upstream,Downstream> {
    /**
     * Neither the argument nor the returned source may be null.
     */
    @NonNull
    SingleSource2<Downstream> transform(@NonNull my0<Upstream> single);
}

package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Turns a downstream observer into the one passed upstream; apply may throw.
 */
public interface ObserverOperator<Downstream, Upstream> {

    @NonNull
    py0<? super Upstream> apply(@NonNull py0<? super Downstream> observer) throws Exception;
}

package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Turns a downstream observer into the one passed upstream; apply may throw.
 */
public interface SubscriberOperator<Downstream, Upstream> {

    @NonNull
    yu2<? super Upstream> apply(@NonNull yu2<? super Downstream> observer) throws Exception;
}

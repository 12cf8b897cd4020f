/*
 * Wraps a downstream SingleObserver into one that receives upstream values, possibly throwing.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.SingleObserver;

public interface ObserverOperator<Downstream, Upstream> {

    @NonNull
    SingleObserver<? super Upstream> apply(@NonNull SingleObserver<? super Downstream> observer) throws Exception;
}

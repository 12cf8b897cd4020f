/*
 * Wraps a downstream Subscriber into one that receives upstream values, possibly throwing.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import org.reactivestreams.Subscriber;

public interface SubscriberOperator<Downstream, Upstream> {

    @NonNull
    Subscriber<? super Upstream> apply(@NonNull Subscriber<? super Downstream> observer) throws Exception;
}

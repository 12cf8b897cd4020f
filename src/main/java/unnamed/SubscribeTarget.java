/*
 * Receives the Disposable when a subscription begins; the interface is marked experimental.
 */
package unnamed;

import io.reactivex.annotations.Experimental;
import io.reactivex.disposables.Disposable;

@Experimental
public interface SubscribeTarget {

    void onSubscribe(Disposable d);
}

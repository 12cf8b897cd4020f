package unnamed;

import io.reactivex.annotations.Experimental;

@Experimental
public interface SubscribeTarget {

    /**
     * Called with the Disposable for the newly started subscription.
     */
    void onSubscribe(Disposable d);
}

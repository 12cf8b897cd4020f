/*
 * Declares a single method for subscribing an RxJava Observer of T.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observer;

public interface SubscribableSource<T> {

    void subscribe(@NonNull Observer<? super T> observer);

}

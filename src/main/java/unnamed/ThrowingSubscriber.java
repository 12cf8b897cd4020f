/*
 * Pushes values of T through the given emitter; subscribe may throw checked exceptions.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface ThrowingSubscriber<T> {
	void subscribe(@NonNull ObservableEmitter<T> s) throws Exception;
}

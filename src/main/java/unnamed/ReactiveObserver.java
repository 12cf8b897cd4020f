/*
 * Callback contract for a stream: items arrive through onNext, then completion or an error.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface ReactiveObserver<T> {

  void onNext(@NonNull T value);

  void onComplete();

  void onError(@NonNull Throwable throwable);
}

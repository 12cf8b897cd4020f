/*
 * Declares the four callbacks a source uses to report subscription, each value, an error or
 * completion.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public interface Observer<T> {
    void onComplete();

    void onError(@NonNull Throwable e);

    void onNext(@NonNull T value);

    void onSubscribe(@NonNull Disposable d);
}

/*
 * Callback with completion, error, subscription and success events for a typed result.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface ResultCallback<T> {

    void onComplete();
    void onError(@NonNull Throwable error);
    void onSubscribe(@NonNull Disposable disposable);
    void onSuccess(@NonNull T result);
}

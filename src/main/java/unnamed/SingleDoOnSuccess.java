/*
 * Wraps a SingleSource so that each subscriber gets a DoOnSuccessObserver. That observer forwards
 * onSubscribe and onError unchanged and runs the consumer on the success value before passing the
 * value on.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

/**
 * Calls a consumer with the success value of the upstream.
 *
 * @param <T> the value type
 */
public final class SingleDoOnSuccess<T> extends Single<T> {

  public final SingleSource<T> source;

  public final ThrowingConsumer<? super T> onSuccessConsumer;

  public SingleDoOnSuccess(SingleSource<T> source, ThrowingConsumer<? super T> onSuccess) {
    this.source = source;
    this.onSuccessConsumer = onSuccess;
  }

  @Override
  public void subscribeActual(SingleObserver<? super T> observer) {
    // Each subscription creates its own observer and subscribes to the source anew.
    source.subscribe(new DoOnSuccessObserver(observer));
  }

  public final class DoOnSuccessObserver implements SingleObserver<T> {

    public final SingleObserver<? super T> downstream;

    public DoOnSuccessObserver(SingleObserver<? super T> observer) {
      this.downstream = observer;
    }

    @Override
    public void onSubscribe(Disposable d) {
      downstream.onSubscribe(d);
    }

    @Override
    public void onSuccess(T value) {
      // A consumer failure replaces the success. Fatal errors are rethrown by throwIfFatal, others
      // go to onError, and the value is never delivered.
      try {
        onSuccessConsumer.accept(value);
      } catch (Throwable ex) {
        Exceptions.throwIfFatal(ex);
        downstream.onError(ex);
        return;
      }
      downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
      downstream.onError(e);
    }
  }
}

/*
 * A Single that emits 0L once after the given delay on the given Scheduler. subscribeActual hands
 * the observer a TimerObserver first, then schedules that same object as the runnable. It then
 * stores the scheduler's Disposable in it, so disposing the TimerObserver cancels the pending run.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleDelayTimer extends Single<Long> {

  public final Scheduler scheduler;
  public final long delay;
  public final TimeUnit unit;

  public SingleDelayTimer(long delay, TimeUnit unit, Scheduler scheduler) {
    this.delay = delay;
    this.unit = unit;
    this.scheduler = scheduler;
  }

  @Override
  public void subscribeActual(SingleObserver<? super Long> observer) {
    TimerObserver timerObserver = new TimerObserver(observer);

    // onSubscribe comes before scheduling so the observer can dispose before the timer task
    // exists.
    observer.onSubscribe(timerObserver);

    Disposable future = scheduler.scheduleDirect(timerObserver, delay, unit);

    timerObserver.setFuture(future);
  }

  public static final class TimerObserver extends AtomicReference<Disposable>
  implements Disposable, Runnable {
    private static final long serialVersionUID = 8465401857522493082L;

    public final SingleObserver<? super Long> downstream;

    public TimerObserver(SingleObserver<? super Long> observer) {
      this.downstream = observer;
    }

    @Override
    public boolean isDisposed() {
      return DisposableHelper.isDisposed(get());
    }

    @Override
    public void dispose() {
      DisposableHelper.dispose(this);
    }

    @Override
    public void run() {
      downstream.onSuccess(0L);
    }

    public void setFuture(Disposable future) {
      // If the observer was already disposed, DisposableHelper.replace disposes the new task
      // immediately, which cancels the run.
      DisposableHelper.replace(this, future);
    }
  }
}

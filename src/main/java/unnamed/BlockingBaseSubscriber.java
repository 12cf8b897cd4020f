/*
 * Base for blocking consumers of a Flowable. Subclasses fill item or error, and opening the
 * one-count latch releases blockingGet, which returns the item or rethrows the error.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.CountDownLatch;
import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.ExceptionHelper;
import org.reactivestreams.Subscription;

/**
 * Subscriber that requests everything and blocks in {@link #blockingGet()} until completion,
 * then returns the stored item or rethrows the stored error.
 *
 * @param <T> the value type
 */
public abstract class BlockingBaseSubscriber<T> extends CountDownLatch implements FlowableSubscriber<T> {

  public T item;
  public Throwable error;
  public Subscription subscription;

  public volatile boolean cancelled;

  public BlockingBaseSubscriber() {
    super(1);
  }

  /**
   * Skips waiting if the latch is already open. An interrupt cancels the upstream and marks it
   * CANCELLED before the exception is wrapped.
   */
  public final T blockingGet() {
    if (getCount() != 0) {
      try {
        BlockingHelper.verifyNonBlocking();

        await();
      } catch (InterruptedException e) {
        Subscription s = subscription;
        subscription = SubscriptionHelper.CANCELLED;
        if (s != null) {
          s.cancel();
        }
        throw ExceptionHelper.wrapOrThrow(e);
      }
    }
    Throwable e = error;
    if (e != null) {
      throw ExceptionHelper.wrapOrThrow(e);
    }
    return item;
  }

  @Override
  public final void onComplete() {
    // Only countDown opens the latch, and here only onComplete calls it, so a subclass's onError
    // must count down too or blockingGet never returns.
    countDown();
  }

  @Override
  public final void onSubscribe(Subscription subscription) {
    if (SubscriptionHelper.validate(this.subscription, subscription)) {
      this.subscription = subscription;
      if (!cancelled) {
        subscription.request(Long.MAX_VALUE);
        // cancelled is checked again because another thread may set it while request runs.
        if (cancelled) {
          this.subscription = SubscriptionHelper.CANCELLED;
          subscription.cancel();
        }
      }
    }
  }
}

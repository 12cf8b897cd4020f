package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.CountDownLatch;

/** Hands the latch and the completed task to the Crashlytics await helper. */
public final class CountDownContinuation implements Continuation<Object, Object> {
  public final CountDownLatch latch;

  public CountDownContinuation(CountDownLatch latch) {
    this.latch = latch;
  }

  @Override
  public final Object then(Task<Object> task) throws Exception {
    // The Continuation's result is always null. Its effect comes only from passing the latch and
    // the task to the helper.
    Utils._lambda$awaitEvenIfOnMainThread$0(latch, task);
    return null;
  }
}

/*
 * Supplies an IO executor plus main-thread and computation RxJava schedulers.
 */
package unnamed;

import java.util.concurrent.Executor;
import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Executor ioExecutor();

    Scheduler mainScheduler();

    Scheduler computationScheduler();
}

package unnamed;

import java.util.concurrent.Executor;

/**
 * Supplies the executor and schedulers for IO, main-thread and computation work.
 */
public interface SchedulerProvider {

    Executor ioExecutor();

    k2 mainScheduler();

    k2 computationScheduler();
}

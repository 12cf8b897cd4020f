/*
 * RxJava Scheduler whose clock moves only when told to. Workers queue TimedRunnables in a shared
 * priority queue, and advanceTimeBy, advanceTimeTo and triggerActions run every task due by a
 * limit, ordered by time and then by sequence. Workers read the scheduler's time field and
 * schedule against it. Disposing a worker makes its queued tasks be dropped rather than run when
 * they come due.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * A scheduler which uses a virtual clock.
 */
public final class VirtualTimeScheduler extends Scheduler {

    /**
     * Incremented for each scheduled task so that tasks due at the same time run in the order they
     * were scheduled.
     */
    public long sequenceNumber;

    /**
     * Virtual clock value, in nanoseconds.
     */
    public volatile long time;

    public final Queue<TimedRunnable> queue =
            new PriorityBlockingQueue<TimedRunnable>(11);

    public VirtualTimeScheduler() {
        super();
    }

    /**
     * Starts the clock at the given offset instead of at zero.
     */
    public VirtualTimeScheduler(long delayTime, TimeUnit unit) {
        super();
        this.time = unit.toNanos(delayTime);
    }

    @Override
    @NonNull
    public Scheduler.Worker createWorker() {
        return new VirtualWorker();
    }

    /**
     * Returns a fixed current time.
     */
    @Override
    public long now(@NonNull TimeUnit unit) {
        return unit.convert(time, TimeUnit.NANOSECONDS);
    }

    /**
     * Relative form: with time at 5 s, advanceTimeBy(2, SECONDS) runs everything due by 7 s and
     * leaves the clock at 7 s.
     */
    public void advanceTimeBy(long delayTime, TimeUnit unit) {
        advanceTimeTo(time + unit.toNanos(delayTime), TimeUnit.NANOSECONDS);
    }

    public void advanceTimeTo(long delayTime, TimeUnit unit) {
        runUntil(unit.toNanos(delayTime));
    }

    public void triggerActions() {
        runUntil(time);
    }

    /**
     * Repeatedly takes the earliest task and stops at the first one due after limit, so the later
     * tasks stay queued.
     */
    private void runUntil(long limit) {
        TimedRunnable current;
        while ((current = queue.peek()) != null) {
            long cut = current.time;
            if (cut > limit) {
                break;
            }
            // Tasks from the undelayed schedule carry time 0; running them leaves the clock where
            // it is instead of resetting it to zero.
            time = cut == 0 ? time : cut;
            queue.remove(current);

            // A disposed worker's task is still removed from the queue, but its runnable is
            // skipped.
            if (!current.worker.disposed) {
                current.run.run();
            }
        }
        time = limit;
    }

    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final long time;
        public final Runnable run;
        public final VirtualWorker worker;
        public final long count;

        public TimedRunnable(VirtualWorker worker, long time, Runnable run, long count) {
            this.time = time;
            this.run = run;
            this.worker = worker;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            // Equal times fall back to the sequence count, so the task scheduled first runs first.
            if (time == o.time) {
                return ObjectHelper.compare(count, o.count);
            }
            return ObjectHelper.compare(time, o.time);
        }

        @Override
        public String toString() {
            return String.format("TimedRunnable(time = %d, run = %s)", time, run.toString());
        }
    }

    public final class VirtualWorker extends Worker {

        public volatile boolean disposed;

        public final class RemoveTask implements Runnable {
            public final TimedRunnable timedRunnable;

            public RemoveTask(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                queue.remove(timedRunnable);
            }
        }

        @Override
        public long now(@NonNull TimeUnit unit) {
            return VirtualTimeScheduler.this.now(unit);
        }

        @Override
        @NonNull
        public Disposable schedule(@NonNull Runnable run) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            // Time 0 sorts ahead of every delayed task and never exceeds a non-negative limit, so
            // the task runs on the next drain, including triggerActions.
            TimedRunnable timedAction = new TimedRunnable(this, 0, run, sequenceNumber++);

            queue.add(timedAction);

            // Disposing the returned handle removes only this task from the queue, through
            // RemoveTask.
            return Disposables.fromRunnable(new RemoveTask(timedAction));
        }

        @Override
        @NonNull
        public Disposable schedule(@NonNull Runnable run, long delayTime, @NonNull TimeUnit unit) {

            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedAction = new TimedRunnable(this, time + unit.toNanos(delayTime), run, // Run delay/time 当前时间+时间差
                    sequenceNumber++);// number 自增

            queue.add(timedAction);

            return Disposables.fromRunnable(new RemoveTask(timedAction));
        }

        @Override
        public void dispose() {
            // Only sets the flag; tasks already queued stay in the queue until runUntil reaches
            // and skips them.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

}

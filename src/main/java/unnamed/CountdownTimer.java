/*
 * Counts down on a Handler bound to the main looper. A Builder collects the delay, period, tick
 * count, time unit and three callbacks, and build copies them into final fields. start resets the
 * counter and posts the tick Runnable after the initial delay. Each run posts the next run before
 * it calls onNext, and the last run calls finish instead of posting again. stop, or an onNext that
 * throws, removes the pending run and clears running.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Counts down on the main thread: after the initial delay it ticks count times, one period apart,
 * handing onNext the ticks left (count, count - 1, ... 1), then calls onComplete. An exception from
 * onNext stops the countdown and goes to onError.
 */
public class CountdownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long initialDelay;
    private final long period;
    private final long count;
    private final TimeUnit timeUnit;
    private final Consumer<Long> onNext;
    private final Consumer<Throwable> onError;
    private final Action onComplete;

    /**
     * ticked counts the runs made since start. running makes a run that is still queued after stop
     * return without doing anything.
     */
    private long ticked;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // left is taken before ticked is incremented. With count 3 the runs hand over 3, 2 and
            // 1, and the third run sets last because ticked reaches 3.
            long left = count - ticked;
            ticked++;
            boolean last = ticked >= count;
            if (!last) {
                // The next tick is posted before onNext runs, so the period is measured from this
                // tick, not from when onNext returns. If onNext throws, stop removes this posting
                // again.
                handler.postDelayed(this, timeUnit.toMillis(period));
            }
            try {
                if (onNext != null) {
                    onNext.accept(left);
                }
            } catch (Throwable t) {
                stop();
                fail(t);
                return;
            }
            if (last) {
                // finish comes after onNext, so the final value 1 is delivered before onComplete
                // runs.
                finish();
            }
        }
    };

    private CountdownTimer(Builder builder) {
        this.initialDelay = builder.initialDelay;
        this.period = builder.period;
        this.count = builder.count;
        this.timeUnit = builder.timeUnit;
        this.onNext = builder.onNext;
        this.onError = builder.onError;
        this.onComplete = builder.onComplete;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Starts the countdown from the top (a running one starts over). */
    public void start() {
        handler.removeCallbacks(tick);
        ticked = 0;
        running = true;
        // A count of zero or less completes at once, with no ticks and no wait for the initial
        // delay.
        if (count <= 0) {
            finish();
            return;
        }
        // initialDelay uses the same timeUnit as period; with the default SECONDS, an initial
        // delay of 2 waits 2000 ms.
        handler.postDelayed(tick, timeUnit.toMillis(initialDelay));
    }

    /** Stops the countdown; onComplete is not called. */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    private void finish() {
        running = false;
        if (onComplete != null) {
            // Exceptions from onComplete and onError are only printed, so they never propagate out
            // of the Handler's run.
            try {
                onComplete.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private void fail(Throwable error) {
        if (onError == null) {
            error.printStackTrace();
            return;
        }
        try {
            onError.accept(error);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static class Builder {
        private long initialDelay;
        /**
         * Defaults: no initial delay, one tick per second, and count 0, which start treats as
         * finishing immediately.
         */
        private long period = 1;
        private long count;
        private TimeUnit timeUnit = TimeUnit.SECONDS;
        private Consumer<Long> onNext;
        private Consumer<Throwable> onError;
        private Action onComplete;

        public Builder initialDelay(long initialDelay) {
            this.initialDelay = initialDelay;
            return this;
        }

        public Builder period(long period) {
            this.period = period;
            return this;
        }

        public Builder count(long count) {
            this.count = count;
            return this;
        }

        public Builder timeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        /** Called with the ticks left on every tick. */
        public Builder onNext(Consumer<Long> onNext) {
            this.onNext = onNext;
            return this;
        }

        public Builder onError(Consumer<Throwable> onError) {
            this.onError = onError;
            return this;
        }

        public Builder onComplete(Action onComplete) {
            this.onComplete = onComplete;
            return this;
        }

        public CountdownTimer build() {
            return new CountdownTimer(this);
        }
    }
}

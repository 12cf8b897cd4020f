package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Measures elapsed time that can be paused and resumed, and calls its tick listener on the main
 * thread every tick interval while it runs (not while paused).
 */
public class Stopwatch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long tickInterval = 100L;
    private OnTickHandler onTickListener;

    private boolean running;
    private boolean paused;
    /** Time counted before the current run of ticks began. */
    private long elapsedBefore;
    /** When the current run of ticks began. */
    private long runStart;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            handler.postDelayed(this, tickInterval);
            if (onTickListener != null) {
                onTickListener.onTick(Stopwatch.this);
            }
        }
    };

    public void setTickInterval(long tickInterval) {
        this.tickInterval = tickInterval;
    }

    public void setOnTickListener(OnTickHandler onTickListener) {
        this.onTickListener = onTickListener;
    }

    /** Starts counting from zero. */
    public void start() {
        handler.removeCallbacks(tick);
        elapsedBefore = 0;
        runStart = SystemClock.elapsedRealtime();
        running = true;
        paused = false;
        handler.postDelayed(tick, tickInterval);
    }

    /** Stops counting; the elapsed time stays as it was. */
    public void stop() {
        if (running && !paused) {
            elapsedBefore += SystemClock.elapsedRealtime() - runStart;
        }
        running = false;
        paused = false;
        handler.removeCallbacks(tick);
    }

    public void pause() {
        if (!running || paused) {
            return;
        }
        elapsedBefore += SystemClock.elapsedRealtime() - runStart;
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!running || !paused) {
            return;
        }
        paused = false;
        runStart = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, tickInterval);
    }

    /** Stops and clears the elapsed time. */
    public void reset() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
        elapsedBefore = 0;
    }

    /** Started and not stopped or reset (a paused stopwatch is still running). */
    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Milliseconds counted so far, without the paused time. */
    public long getElapsedTime() {
        if (running && !paused) {
            return elapsedBefore + SystemClock.elapsedRealtime() - runStart;
        }
        return elapsedBefore;
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatTime(long millis) {
        return CommonUtils.formatDuration((int) millis);
    }

    public interface OnTickHandler {
        void onTick(Stopwatch stopwatch);
    }
}

/*
 * Counts down from a set duration using a Stopwatch's elapsed time. On each stopwatch tick it
 * notifies the listener, then either finishes or shows the remaining time. Finishing shows zero,
 * resets the stopwatch and calls onFinish. The duration must be positive before start, or start
 * throws. Optionally it logs elapsed and remaining time in debug mode.
 */
package unnamed;

import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * A Simple Countdown Timer which runs its countdown using Stopwatch class.
 */
public class StopwatchCountdownTimer {
    
    private Stopwatch stopwatch=new Stopwatch();
    private OnTickListener tickListener;
    private boolean debugMode;
    private TextView timerText;
    private long duration;
    
    public StopwatchCountdownTimer() {
        this.timerText=null;
        this.duration=0;
        // Every stopwatch tick drives the countdown; the timer has no clock of its own.
        this.stopwatch.setOnTickListener(new Stopwatch.OnTickHandler(){
        
            @Override
            public void onTick(Stopwatch stopwatch) {
                updateDisplay(stopwatch);
            }
            
        });
        this.tickListener=null;
        this.debugMode=false;
    }
    
    
    public StopwatchCountdownTimer(long duration) {
        this();
        this.duration=duration;
    }
    
    private void updateDisplay(Stopwatch stopwatch){
        if (debugMode){
            Logger2.debug( "Elapsed : "+stopwatch.getElapsedTime()+"; Remaining : "+(duration-stopwatch.getElapsedTime()));
        }
        
        if (tickListener!=null){
            tickListener.onTick(this);
        }
        
        // Reaching or passing the duration counts as finished. The listener's onTick runs before
        // this check, so onTick comes before onFinish on the last tick.
        if (stopwatch.getElapsedTime()>=duration){
            // Finished
            if (timerText!=null){
                timerText.setText(Stopwatch.formatTime(0));
            }
            stopwatch.reset();
            if (tickListener!=null){
                tickListener.onFinish(this);
            }
            
            return;
        }
        
        if (timerText!=null){
            // For example, with a duration of 5000 and 1200 elapsed, it shows formatTime(3800).
            timerText.setText(Stopwatch.formatTime(duration - stopwatch.getElapsedTime()));
        }
        
    }
    
    public long getDuration() {
        return duration;
    }
    
    public long getRemaining() {
        return duration-stopwatch.getElapsedTime();
    }
    
    public long getElapsed() {
        return stopwatch.getElapsedTime();
    }
    
    public boolean isDebugMode() {
        return debugMode;
    }
    
    public boolean isRunning() {
        return stopwatch.isRunning();
    }
    
    public boolean isPaused() {
        return stopwatch.isPaused();
    }
    
    public void pause(){
        stopwatch.pause();
    }
    
    public void resume(){
        stopwatch.resume();
    }
    
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
    
    public void setDuration(long duration) {
        this.duration = duration;
    }
    
    public void setOnTickListener(OnTickListener onTickListener) {
        this.tickListener=onTickListener;
    }
    
    public void setTextView(@Nullable TextView textView) {
        this.timerText=textView;
    }
    
    public void start(){
        
        // A zero or negative duration is rejected here, so a countdown never starts already
        // finished.
        if (duration<=0){
            throw new IllegalStateException("Duration not set");
        }
        
        stopwatch.start();
        
    }
    
    public void reset(){
        stopwatch.reset();
    }
    
    public interface OnTickListener{
        void onTick(StopwatchCountdownTimer source);
        void onFinish(StopwatchCountdownTimer source);
    }
}

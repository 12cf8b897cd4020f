package unnamed;

/**
 * What the quiz screens hear from their CircularTimerView countdown.
 */
public interface QuizTimerListener {

    /** The countdown reached zero. */
    void onTimerFinished();

    /** One tick, with the time left; returns the text the timer shows. */
    String onTimerTick(long remainingTimeInMs);
}

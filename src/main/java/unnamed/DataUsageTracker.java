package unnamed;

/**
 * Adds up the bytes received from the network and the time spent receiving them, and logs the
 * average speed.
 */
public class DataUsageTracker {

    private static final DataUsageTracker instance = new DataUsageTracker();

    private long totalBytes;
    private long totalTimeMillis;

    public static DataUsageTracker getInstance() {
        return instance;
    }

    /**
     * bytes is -1 when the size is not known; such calls are not counted.
     */
    public synchronized void recordUsage(long bytes, long timeInMillis) {
        if (bytes <= 0 || timeInMillis <= 0) {
            return;
        }
        totalBytes += bytes;
        totalTimeMillis += timeInMillis;
        // bytes per millisecond * 8 = kilobits per second
        Logger2.verbose("average download speed: %d kbps", totalBytes * 8 / totalTimeMillis);
    }
}

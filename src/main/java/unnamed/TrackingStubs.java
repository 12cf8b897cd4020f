/*
 * Static tracking hooks whose bodies are all empty, so starting, stopping and every setting have
 * no effect.
 */
package unnamed;

public class TrackingStubs {
    public static void startTracking() {
    }

    public static void stopTracking() {
    }

    public static void setRetryLimit(int retry) {
    }

    public static void setTimeoutSeconds(int timeout) {
    }

    public static void setBatchSize(int batchSize) {
    }

    public static void setUserId(String userId) {
    }
}

/*
 * Receives progress, total content length, elapsed time and a completion flag.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(long progress, long contentLength, long elapsedTime, boolean done);
}

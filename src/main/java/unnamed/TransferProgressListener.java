package unnamed;

/**
 * Gets the bytes moved so far and the total of a download or upload, on the main thread.
 */
public interface TransferProgressListener {
    void onProgress(long bytes, long totalBytes);
}

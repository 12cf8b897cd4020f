/*
 * Wraps an OkHttp response body so reading it reports progress. source() lazily wraps the inner
 * source once and caches the buffered result. After every read, the wrapper posts message 1 with
 * the total bytes read so far and the inner body's content length to a ProgressHandler. That
 * handler exists only when a listener was given.
 */
package unnamed;

import com.androidnetworking.model.Progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private ProgressHandler progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, TransferProgressListener progressReportListener) {
        this.responseBody = responseBody;
        if (progressReportListener != null) {
            this.progressListener = new ProgressHandler(progressReportListener);
        }
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing to the total, but a progress
                // message is still sent.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    progressListener.obtainMessage(1, new Progress(totalBytesRead, responseBody.contentLength()))
                            .sendToTarget();
                }
                return bytesRead;
            }
        };
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and reused, so all reads go through one counting wrapper and the total is not
        // reset.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }
}

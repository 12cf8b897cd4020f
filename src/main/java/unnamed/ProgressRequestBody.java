/*
 * writeTo passes the wrapped body's bytes through a counting sink. After each chunk it posts
 * message 1, carrying a Progress of bytes written so far and the total length, to the handler. The
 * handler is built only for a non-null listener, so without one the body is written with no
 * reports.
 */
package unnamed;

import com.androidnetworking.model.Progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the bytes written so far to the upload listener.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private ProgressHandler progressHandler;

    public ProgressRequestBody(RequestBody requestBody, TransferProgressListener uploadListener) {
        this.requestBody = requestBody;
        if (uploadListener != null) {
            this.progressHandler = new ProgressHandler(uploadListener);
        }
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            long bytesWritten = 0L;
            // -1 marks the length as not yet read. It is fetched once, on the first chunk, from
            // this body, which asks the wrapped one.
            long contentLength = -1L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                if (contentLength == -1L) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                if (progressHandler != null) {
                    // For example, a first 8192-byte chunk of a 20000-byte body posts
                    // Progress(8192, 20000).
                    progressHandler.obtainMessage(1, new Progress(bytesWritten, contentLength))
                            .sendToTarget();
                }
            }
        });
        requestBody.writeTo(countingSink);
        // The buffered wrapper holds bytes until it is flushed. Without this flush the last chunk
        // would neither reach the sink nor be reported.
        countingSink.flush();
    }
}

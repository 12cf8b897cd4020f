package unnamed;

import java.io.IOException;
import okio.Buffer;
import okio.BufferedSource;
import okio.Segment;
import okio.Timeout;

/**
 * Lets a single consumer peek into the head of an upstream source.
 */
public final class PeekSource implements StreamSource {
    private final BufferedSource upstream;
    private final Buffer buffer;

    // Mutable state for this peek.
    private int expectedPos;
    private Segment expectedSegment;
    private long pos;
    private boolean closed;

    public PeekSource(BufferedSource upstream) {
        this.upstream = upstream;
        this.buffer = upstream.buffer();
        this.expectedSegment = buffer.head;
        // The position is -1 when the buffer is empty. A null expectedSegment means nothing has
        // been captured yet.
        this.expectedPos = expectedSegment != null ? expectedSegment.pos : -1;
    }

    @Override public void close() throws IOException {
        // Only this peek is closed; upstream stays open.
        closed = true;
    }

    @Override public long read(Buffer sink, long byteCount) throws IOException {
        if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        if (closed) throw new IllegalStateException("closed");

        // Source becomes invalid if there is an expected Segment and it and the expected position
        // does not match the current head and its position.
        if (expectedSegment != null
                && (expectedSegment != buffer.head || expectedPos != buffer.head.pos)) {
            throw new IllegalStateException(
                    "Peek source is invalid because upstream source was used");
        }

        if (byteCount == 0) return 0L;
        // Asks for at least one byte beyond what has already been peeked. A false result means
        // upstream is exhausted, so this returns -1.
        if (!upstream.request(pos + 1)) return -1L;

        if (expectedSegment == null && buffer.head != null) {
            // Capture the first segment and pos on the first read. If we don't have one now, we'll
            // capture one when we next read.
            expectedSegment = buffer.head;
            expectedPos = buffer.head.pos;
        }

        // Returns only what is buffered, which may be less than byteCount. For example, with a
        // size of 10, pos 4 and byteCount 100, it reads 6 bytes.
        long bytesToRead = Math.min(byteCount, buffer.size() - pos);
        // copyTo leaves the buffer unchanged, so upstream still sees every peeked byte.
        buffer.copyTo(sink, pos, bytesToRead);
        pos += bytesToRead;
        return bytesToRead;
    }

    @Override public Timeout timeout() {
        return upstream.timeout();
    }
}

package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A sink that uses GZIP to compress written data.
 */
public final class GzipSink implements FlushableSink {
    /** The deflater used to compress the body. */
    private final Deflater deflater;

    /** The sink that holds the deflated bytes. */
    private final BufferedByteSink bufferedSink;

    /** Deflates data written to this sink into {@code bufferedSink}. */
    private final DeflaterSink deflaterSink;

    private final CRC32 crc = new CRC32();
    private boolean closed;

    public GzipSink(FlushableSink sink) {
        if (sink == null) throw new IllegalArgumentException("sink == null");
        // Raw deflate with no zlib header or trailer, because the gzip header and footer written
        // here frame the stream instead.
        deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true /* No wrap */);
        bufferedSink = Okio.buffer(sink);
        deflaterSink = new DeflaterSink(bufferedSink, deflater);
        // The header goes into the buffer before any compressed bytes, so it must be written
        // before the first deflating write.
        writeHeader();
    }

    /** Updates {@code crc} with the first {@code byteCount} bytes of {@code buffer}. */
    private void updateCrc(Buffer buffer, long byteCount) {
        // byteCount must not exceed the bytes held in buffer; the loop follows next links with no
        // null check.
        for (Segment head = buffer.head; byteCount > 0L; head = head.next) {
            int segmentLength = (int)Math.min(byteCount, head.limit - head.pos);
            crc.update(head.data, head.pos, segmentLength);
            byteCount -= segmentLength;
        }
    }

    private void writeFooter() throws IOException {
        bufferedSink.buffer().writeInt(Integer.reverseBytes((int) crc.getValue()));
        // Input length is cast to int, keeping its low 32 bits: 5,000,000,000 bytes read is stored
        // as 705,032,704.
        bufferedSink.buffer().writeInt(Integer.reverseBytes((int) deflater.getBytesRead()));
    }

    /** Write the 10 byte header with no flags, no extra fields, no modification time and unknown OS. */
    private void writeHeader() {
        Buffer buffer = bufferedSink.buffer();
        buffer.writeShort(0x1f8b); // ID1 and ID2: gzip
        buffer.writeByte(0x08); // CM: deflate
        buffer.writeByte(0); // FLG: none set
        buffer.writeInt(0); // Modification Time
        buffer.writeByte(0); // Extra flags
        buffer.writeByte(0); // Operating System Unknown
    }

    public final Deflater getDeflater() {
        return deflater;
    }

    @Override
    public void close() throws IOException {
        if (closed) return;
        // Finish deflating and write the trailer, then release everything; the first failure is rethrown.
        Throwable thrown = null;
        try {
            deflaterSink.finishDeflate();
            writeFooter();
        } catch (Throwable e) {
            thrown = e;
        }
        try {
            deflater.end();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }
        try {
            bufferedSink.close();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }
        // Set even when a step failed, so a second close returns at once instead of ending the
        // deflater again.
        closed = true;
        if (thrown != null) Util.sneakyRethrow(thrown);
    }

    @Override
    public void flush() throws IOException  {
        deflaterSink.flush();
    }

    @Override
    public Timeout timeout() {
        return bufferedSink.timeout();
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        // Zero-length writes touch neither the CRC nor the deflater.
        if (byteCount == 0) return;
        // The CRC covers the uncompressed input, so it is taken from source before those bytes are
        // handed to the deflater.
        updateCrc(source, byteCount);
        deflaterSink.write(source, byteCount);
    }
}

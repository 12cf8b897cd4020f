/*
 * Declares a buffered byte sink contract that joins okio's Sink with java.nio's
 * WritableByteChannel and adds writes for byte arrays, ByteStrings, single bytes, numbers and
 * strings. Every write method except writeAll returns the interface type itself, so calls can be
 * chained. getBuffer and outputStream give other ways to reach the sink, and emit,
 * emitCompleteSegments and flush are declared separately from the writes. Every method except
 * getBuffer and outputStream is declared to throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;
import okio.Buffer;
import okio.Sink;
import okio.Source;

/**
 * A sink that keeps a buffer internally so that callers can do small writes.
 */
public interface BufferedByteSink extends Sink, WritableByteChannel {
    /**
     * Declared without IOException, so it can be called outside an IOException handler, unlike the
     * write and emit methods.
     */
    Buffer getBuffer();

    @Override
    void flush() throws IOException;

    BufferedByteSink emit() throws IOException;

    BufferedByteSink emitCompleteSegments() throws IOException;

    OutputStream outputStream();

    BufferedByteSink write(ByteString byteString) throws IOException;

    BufferedByteSink write(byte[] source) throws IOException;

    BufferedByteSink write(byte[] source, int offset, int byteCount) throws IOException;

    /**
     * The only write method returning a long instead of the sink, so it cannot sit in the middle
     * of a call chain.
     */
    long writeAll(Source source) throws IOException;

    BufferedByteSink writeByte(int value) throws IOException;

    BufferedByteSink writeDecimalLong(long value) throws IOException;

    BufferedByteSink writeFrom(Source source, long byteCount) throws IOException;

    BufferedByteSink writeHexLong(long value) throws IOException;

    BufferedByteSink writeInt(int value) throws IOException;

    BufferedByteSink writeIntLe(int value) throws IOException;

    BufferedByteSink writeLong(long value) throws IOException;

    BufferedByteSink writeLongLE(long value) throws IOException;

    BufferedByteSink writeShort(int value) throws IOException;

    BufferedByteSink writeShortLe(int value) throws IOException;

    /**
     * Takes begin and end indexes along with the Charset; the overload after it takes only the
     * string and Charset.
     */
    BufferedByteSink writeString(String string, int beginIndex, int endIndex, Charset charset) throws IOException;

    BufferedByteSink writeString(String string, Charset charset) throws IOException;

    BufferedByteSink writeUtf8(String string) throws IOException;

    BufferedByteSink writeUtf8(String string, int beginIndex, int endIndex) throws IOException;

    BufferedByteSink writeUtf8CodePoint(int codePoint) throws IOException;
}

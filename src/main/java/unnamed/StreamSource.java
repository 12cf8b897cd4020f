/*
 * Closeable byte source in the okio style: read fills an okio Buffer with up to byteCount bytes,
 * and timeout returns its Timeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import okio.Buffer;
import okio.Timeout;

/** Supplies streams of data. */
public interface StreamSource extends Closeable {

  @Override
  void close() throws IOException;

  long read(Buffer sink, long byteCount) throws IOException;

  Timeout timeout();
}

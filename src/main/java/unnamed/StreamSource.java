package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** Supplies streams of data. */
public interface StreamSource extends Closeable {

  @Override
  void close() throws IOException;

  long read(DataBuffer sink, long byteCount) throws IOException;

  StreamTimeout timeout();
}

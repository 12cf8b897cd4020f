/*
 * Cursor-style reader over a source that can skip, seek, mark and report what remains.
 */
package unnamed;

public interface ByteSource {

    void skip(int count);

    void seek(int position);

    void mark(int position);

    int getPosition();

    int remaining();

    int read();
}

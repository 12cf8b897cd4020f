/*
 * Reads a JSON string one character at a time, returning each as an int, and tracks a cursor and
 * an end-of-input flag. read returns -1 the first time it reaches the end and throws
 * JsonParseException on any later read until mark clears the flag. skip moves the cursor only
 * backwards or leaves it where it is, and mark can step back over one character.
 */
package unnamed;

import org.bson.json.JsonParseException;

public class JsonCharReader implements ByteSource {
    private final String json;
    private int position;
    private boolean eof;

    public JsonCharReader(String json) {
        this.json = json;
    }

    @Override
    public void seek(int position) {
    }

    @Override
    public void skip(int position) {
        if (position > this.position) {
            throw new IllegalStateException("mark cannot reset ahead of position, only back");
        } else {
            this.position = position;
        }
    }

    @Override
    public void mark(int readAheadLimit) {
        this.eof = false;
        // After reading "ab", mark('b') moves the position from 2 to 1 so that 'b' is read again,
        // while mark(-1) only clears the end flag.
        if (readAheadLimit != -1 && this.json.charAt(this.position - 1) == readAheadLimit) {
            --this.position;
        }

    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public int remaining() {
        return this.json.length() - this.position;
    }

    @Override
    public int read() {
        if (this.eof) {
            throw new JsonParseException("Trying to read past EOF.");
        } else if (this.position >= this.json.length()) {
            this.eof = true;
            return -1;
        } else {
            return this.json.charAt(this.position++);
        }
    }
}

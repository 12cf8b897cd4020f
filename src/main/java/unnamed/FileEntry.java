/*
 * Immutable holder pairing a File with an independent name string.
 */
package unnamed;

import java.io.File;

public class FileEntry {
    public final File file;
    public final String name;

    public FileEntry(File file, String name) {
        this.file = file;
        this.name = name;
    }
}

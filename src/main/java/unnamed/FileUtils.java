/*
 * Stream and file helpers. copyStream moves bytes in 512-byte chunks until end of stream, then
 * closes both streams. deleteRecursively deletes every file below a path, descends into
 * subdirectories, and removes the directories themselves only when deleteDir is true.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[512];
        int read;
        while ((read = is.read(buffer)) != -1) {
            os.write(buffer, 0, read);
        }
        is.close();
        os.close();
    }

    public static void deleteRecursively(String path, boolean deleteDir) {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (!file.exists()) return;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file, so a file path deletes nothing here and is
        // removed by the last line only when deleteDir is true.
        for (File child : files == null ? new File[0] : files) {
            if (child.isDirectory()) {
                deleteRecursively(child.getAbsolutePath(), deleteDir);
            } else {
                child.delete();
            }
        }
        if (deleteDir) file.delete();
    }

}

/*
 * Copies one file's bytes into another. The destination is created or truncated first.
 */
package app.dialog3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /** Copies src over dst. */
    public static void copy(File src, File dst) throws IOException {
        // Both streams are closed by try-with-resources, even when a read or write throws.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop. Only the n bytes actually
            // read are written.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}

/*
 * Packs a single file into a zip archive and extracts whole archives into a directory. Both use
 * the private copy loop. Extraction checks each entry's resolved path against the target directory
 * before writing anything for that entry.
 */
package app.dialog3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /** Packs the file at srcPath into a new archive at zipPath, as one entry named after the file. */
    public static void zip(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        // The archive is created or truncated. Both streams close even if copying fails.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath)); InputStream in = new FileInputStream(src)) {
            out.putNextEntry(new ZipEntry(src.getName()));
            copy(in, out);
            out.closeEntry();
        }
    }

    /**
     * Extracts every entry of the archive under destDir, overwriting files there; an entry whose
     * path would leave destDir is refused. The archive is deleted afterwards if deleteZip.
     */
    public static void unzip(String zipPath, String destDir, boolean deleteZip) throws IOException {
        File dest = new File(destDir);
        // The trailing separator stops a sibling directory such as "out2" from passing the prefix
        // test meant for "out".
        String destRoot = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                // Canonical paths resolve ".." and links, so an entry like "../x" fails the check
                // and aborts the whole extraction.
                if (!file.getCanonicalPath().startsWith(destRoot)) {
                    throw new IOException("Entry outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Missing parent directories are made, because entries can come without their
                    // directory entries.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // in is limited to the current entry, so copy stops at that entry's end.
                        copy(in, out);
                    }
                }
            }
        }
        // The archive is deleted only after every entry has been extracted; an exception skips the
        // deletion.
        if (deleteZip) {
            new File(zipPath).delete();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}

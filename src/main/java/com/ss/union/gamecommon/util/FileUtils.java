/*
 * Copies an input stream into a file in 8 KB chunks, creating missing parent directories and
 * either appending to the file or overwriting it.
 */
package com.ss.union.gamecommon.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static void writeToFile(InputStream in, File file, boolean append) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Throws before copying if the file cannot be opened; the output closes even on failure,
        // while the input stream stays with the caller.
        OutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }
}

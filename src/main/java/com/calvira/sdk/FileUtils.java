/*
 * Copies one file's bytes into another in 8 KB blocks.
 */
package com.calvira.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copy for the restore of a watched file.
 */
public class FileUtils {

    public static void copy(File from, File to) throws IOException {
        // The target is created or truncated, and both streams close even when a read or write
        // fails; the IOException then reaches the caller.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}

/*
 * Hashes a file's contents as lowercase hex, reading it in 8 KB blocks so that a large file is
 * never held in memory at once.
 */
package com.calvira.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * File hashes: SHA-256 first, MD5 as the fallback; null when the file cannot be read.
 */
public class FileHashUtil {

    public static String getPrimaryHash(File file) {
        return hash(file, "SHA-256");
    }

    public static String getFallbackHash(File file) {
        return hash(file, "MD5");
    }

    private static String hash(File file, String algorithm) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros, so a SHA-256 result is 64 characters long and an MD5
                // result 32.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing file, a read error or an unknown algorithm all return null instead of
            // throwing.
            return null;
        }
    }
}

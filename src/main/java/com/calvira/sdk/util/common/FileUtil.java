/*
 * Reads a whole file as UTF-8 text and deletes files by path, reporting failure as "" or false
 * instead of throwing.
 */
package com.calvira.sdk.util.common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {

    /**
     * The file's text, or "" when it can't be read.
     */
    public static String readString(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // False both when the file is absent and when the delete fails.
        return file.exists() && file.delete();
    }
}

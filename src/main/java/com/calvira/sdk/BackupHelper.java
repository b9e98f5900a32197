/*
 * Static helpers that delete a file or overwrite it from a backup copy.
 */
package com.calvira.sdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Backups of watched files: a changed file is dropped and put back from its backup.
 */
public class BackupHelper {

    public static boolean delete(File file) {
        // Returns false when the file is absent or deletion fails.
        return file.exists() && file.delete();
    }

    public static boolean restore(Context context, int type, File file, File backup) throws IOException {
        // With no backup, it returns false and leaves the file alone. Copy errors propagate as
        // IOException.
        if (!backup.exists()) {
            return false;
        }
        FileUtils.copy(backup, file);
        return true;
    }
}

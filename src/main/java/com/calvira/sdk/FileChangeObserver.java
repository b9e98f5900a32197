/*
 * Watches one file and, on a modify, attribute change, move or delete event, schedules a Runnable
 * on the worker from w.a(context). When c.f(filePath) returns false, that Runnable copies
 * backupPath over filePath, then calls BackupHelper.delete and BackupHelper.restore and updates
 * RecordManager with the type and -1.
 */
package com.calvira.sdk;

import android.content.Context;
import android.os.FileObserver;
import android.text.TextUtils;

import com.baidu.xenv.k.c;
import com.baidu.xenv.k.w;

import java.io.File;

public class FileChangeObserver extends FileObserver {
    public String filePath;
    public int type;
    public String backupPath;
    public Context context;

    /**
     * FileObserver is set to watch filePath with ALL_EVENTS, but no events are delivered until
     * startWatching is called.
     */
    public FileChangeObserver(Context context, int type, String filePath, String backupPath) {
        super(filePath, ALL_EVENTS);
        try {
            this.filePath = filePath;
            this.backupPath = backupPath;
            this.type = type;
            this.context = context;
        } catch (Throwable t) {
            c.a(t);
        }
    }

    /**
     * Returns true only when the backup existed and was deleted; a missing file or any Throwable
     * gives false.
     */
    public boolean deleteBackup() {
        try {
            boolean ret = false;
            File file = new File(backupPath);
            if (file.exists()) {
                ret = file.delete();
            }
            return ret;
        } catch (Throwable t) {
            int i = Marker.DEFAULT;
        }
        return false;
    }

    @Override
    public void onEvent(int event, String path) {
        // event is compared by equality, so a value with extra flag bits set matches none of these
        // and is ignored.
        if (event == FileObserver.MODIFY || event == FileObserver.ATTRIB ||
                event == FileObserver.MOVED_FROM || event == FileObserver.MOVED_TO ||
                event == FileObserver.DELETE || event == FileObserver.DELETE_SELF ||
                event == FileObserver.MOVE_SELF) {
            try {
                w worker = w.a(context);
                worker.a(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Locking on the class makes restores from every instance run one at a
                            // time.
                            synchronized (FileChangeObserver.class) {
                                if (!c.f(filePath)) {
                                    String tempBackupPath = backupPath;
                                    String tempFilePath = filePath;
                                    // The copy is skipped when either path is empty, but the steps
                                    // after it still run.
                                    if (!TextUtils.isEmpty(tempBackupPath) && !TextUtils.isEmpty(tempFilePath)) {
                                        FileUtils.copy(new File(tempBackupPath), new File(tempFilePath));
                                    }
                                    c.a(filePath, true);
                                    BackupHelper.delete(new File(filePath));
                                    BackupHelper.restore(context, type, new File(filePath), new File(backupPath));
                                    RecordManager.getInstance(context).update(type, -1);
                                }
                            }
                        } catch (Throwable t) {
                            int i = Marker.DEFAULT;
                        }
                    }
                });
            } catch (Throwable t) {
                int i = Marker.DEFAULT;
            }
        }
    }
}

/*
 * Moves crash logs from the crash directory into the SDK log. Each file is read on its own
 * background thread, cut to a bounded length and deleted, then passed to writeLog, which forwards
 * it to LogWriter. Both entry points do nothing unless SdkConstants.logUploadEnabled equals "100".
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.constant.PathConstants;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.util.common.FileUtil;

import java.io.File;

public class LogUploader {

    public static void uploadPendingLogs(final Context context) {
        if (!SdkConstants.logUploadEnabled.equals("100")) {
            return;
        }
        File crashLogDir = new File(PathConstants.getCrashPath(context));
        File[] listFiles = crashLogDir.listFiles();
        // A missing or unreadable directory gives null from listFiles, and an empty one gives a
        // zero-length array; both end the call with nothing started.
        if (listFiles == null || listFiles.length <= 0) {
            return;
        }

        for (File listFile : listFiles) {
            final String path = listFile.getAbsolutePath();
            // One thread per file, so N pending logs start N threads at once; the absolute path is
            // captured as a final local for the anonymous Runnable.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String str = FileUtil.readString(path);
                    // Long logs are cut: a 12000-character file keeps its first 9999 characters.
                    if (str.length() > 10000) {
                        str = str.substring(0, 9999);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The log is written only when deletion succeeds, so a file that stays on disk
                    // is not reported now and remains for a later call.
                    if (FileUtil.deleteFile(path)) {
                        writeLog(context, "error:奔溃", "闪退日志", str, null);
                    }
                }
            }).start();
        }
    }
    public static void writeLog(Context context, String code, String title, String content, Exception e){
        if (!SdkConstants.logUploadEnabled.equals("100")) {
            return;
        }
        StringBuffer sb = new StringBuffer(content);
        // A non-null exception appends its message directly after the content with the "error:"
        // prefix; a null one leaves the content unchanged.
        if(e != null){
            sb.append("error:").append(e.getMessage());
        }
        LogWriter.write(context, code, title, sb.toString());
    }
}

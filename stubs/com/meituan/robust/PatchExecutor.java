// Stand-in for Robust's PatchExecutor. This build applies no patch: every run reports false.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    private final PatchExecuteListener listener;

    public interface PatchExecuteListener {
        void onPatchExecute(boolean result);
    }

    public PatchExecutor(Context context, List<String> patchPaths, PatchExecuteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onPatchExecute(false);
        }
    }
}

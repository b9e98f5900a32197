/*
 * Base for a periodic job: start may be called often, but doTask runs only when at least
 * getInterValTime seconds have passed since its last run.
 */
package com.calvira.sdk.base.heartbeat;

import android.content.Context;

/**
 * Description: 任务执行类
 * <p>
 * 任务上报间隔由子类设定
 */
public abstract class IBaseHeartbeatTask {
    private long mLastUploadTime = 0;

    /**
     * 具体任务内容
     *
     * @param context： 上下文
     */
    protected abstract void doTask(Context context);

    /**
     * 上传时间间隔（秒）
     */
    protected abstract int getInterValTime();

    public synchronized void start(Context context) {
        // The last-run time starts at 0, so the first call runs; elapsed time is cut to whole
        // seconds, e.g. 2.9 s counts as 2, so a 3 s interval still waits.
        long interValTime = (System.currentTimeMillis() - mLastUploadTime) / 1000;
        if (interValTime < getInterValTime()) {
            return;
        }
        mLastUploadTime = System.currentTimeMillis();
        doTask(context);
    }
}

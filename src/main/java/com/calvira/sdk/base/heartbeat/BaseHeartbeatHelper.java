/*
 * Runs a background loop that wakes about once a second and offers every registered heartbeat task
 * a chance to run, and each task decides for itself whether enough time has passed. Subclasses
 * fill the task list in addTaskList, which the base constructor calls, so subclass instance fields
 * are not yet initialised when it runs. startThread and stopThread keep at most one thread per
 * helper, and stopping only clears a flag, so the old thread finishes its current sleep and pass
 * before it exits.
 */
package com.calvira.sdk.base.heartbeat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 心跳上报类
 */
public abstract class BaseHeartbeatHelper {
    private List<IBaseHeartbeatTask> mTaskList = new ArrayList<>();
    private long mLastReportHeartbeatTime = 0;
    private HeartbeatThread mThread;


    protected BaseHeartbeatHelper() {
        addTaskList(mTaskList);
    }

    /**
     * 初始化附加任务
     *
     * @param taskList: 任务列表
     */
    protected abstract void addTaskList(List<IBaseHeartbeatTask> taskList);


    /**
     * 开始心跳上报
     *
     * @param context:上下文
     */
    public void startThread(Context context) {
        //线程仍在运行则不重复启动，已结束则先清理
        if (mThread != null) {
            // A live thread is left running; one that has already exited is discarded so that a
            // new one can start.
            if (mThread.isAlive() && !mThread.isInterrupted()) {
                return;
            } else {
                stopThread();
            }
        }
        // Reached only with no thread held, since the branch above either returns or clears the
        // field.
        if (mThread == null) {
            mThread = new HeartbeatThread(context);
            mThread.start();
        }
    }

    public void stopThread() {
        if (mThread != null) {
            mThread.stopThread();
            mThread = null;
        }
    }

    class HeartbeatThread extends Thread {
        Context mContext;
        /**
         * Volatile so that the flag cleared from another thread is seen by the loop.
         */
        private volatile boolean mIsRunning = true;

        public HeartbeatThread(Context context) {
            this.mContext = context;
        }

        @Override
        public void run() {
            super.run();

            while (mIsRunning) {
                try {
                    // Sleeps before each pass, so the first run of the tasks comes about one
                    // second after start.
                    Thread.sleep(1000);
                    doHeartbeat();
                } catch (InterruptedException e) {
                    // An interrupt ends the thread with an unchecked exception rather than a
                    // normal exit.
                    throw new RuntimeException(e);
                }
            }
        }


        public void stopThread() {
            mIsRunning = false;
        }

        private void doHeartbeat() {
            if (mTaskList.isEmpty()) {
                return;
            }
            // Iterates the list without locking; the list is filled only during construction.
            for (IBaseHeartbeatTask task : mTaskList) {
                task.start(mContext);
            }
        }
    }
}

package com.calvira.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.util.common.WorkExecutorPool;

/**
 * Base for request controls. Each control holds at most one ShareRequestTask, which is replaced on
 * each execute.
 */
public abstract class BaseControl<T> {
    protected T request;
    protected String tag;
    protected ActionCallBack callBack;
    protected ShareRequestTask shareTask;

    public Context context;

    public BaseControl(Context context, T request, String tag, ActionCallBack callBack) {
        // The application context is rejected because the task may show a loading dialog with it,
        // and a dialog needs a window.
        if (context.getClass().equals("Application") || context.equals(context.getApplicationContext())) {
            throw new IllegalArgumentException("BaseControl of Context can't be ApplicationContext!!!");
        }
        this.context = context;
        this.request = request;
        this.callBack = callBack;
        this.tag = tag;
    }

    /**
     * Starts the control's request; SmsCodeDialog starts its next control this way. AuthorizationTask,
     * CertificationTask and ShareInfoPresenter start with their own methods instead.
     */
    public void execute() {
    }

    /**
     * Replaces the control's task, if any, with one that runs this request on the work pool.
     */
    protected void start(RequestCallBack<?> requestCallBack) {
        cancelTask();
        shareTask = new ShareRequestTask(context, requestCallBack, tag);
        shareTask.executeOnExecutor(WorkExecutorPool.getInstance());
    }

    public void cancelTask() {
        // Only a task that has not finished is cancelled.
        if (shareTask != null
                && shareTask.getStatus() != AsyncTask.Status.FINISHED) {
            shareTask.cancelTask();
        }
    }
}

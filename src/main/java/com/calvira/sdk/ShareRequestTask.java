/*
 * An AsyncTask that runs a RequestCallBack's work off the main thread. It reduces the outcome to
 * "100", "201" or "202", then hands the code, a message and the response to the callback on the
 * main thread. When dialogMsg is not empty, a loading dialog is shown in onPreExecute and closed
 * in onPostExecute or cancelTask.
 */
package com.calvira.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.LogUtil;

public class ShareRequestTask extends AsyncTask<Void, Void, String> {

    private RequestCallBack callBack;
    private Context context;
    private String resultCode, resultMsg;
    private Object result;
    private String dialogMsg;
    /**
     * Set by cancelTask and by both onCancelled overloads; it is read only at the start of
     * doInBackground.
     */
    private boolean cancelled = false;

    public ShareRequestTask(Context context, RequestCallBack callBack, String dialogMsg) {
        this.callBack = callBack;
        this.context = context;
        this.dialogMsg = dialogMsg;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            if (cancelled) {
                return "202";
            }
            // Without a network connection, the callback's work is never called.
            if (!CheckUtil.checkNetworkConnection(context)) {
                return "202";
            }
            if (callBack != null) {
                // The response is kept in a field so onPostExecute can read its code and message.
                // A BaseResponse whose code is not "100" yields "201".
                result = callBack.doInBackground();
                if (result instanceof BaseResponse) {
                    String flag = ((BaseResponse) result).getCode();
                    if (!"100".equals(flag))
                        return "201";
                }
            }
        } catch (BaseXJException e) {
            // Only BaseXJException is turned into "201"; the result field keeps its earlier value,
            // null on the first run.
            LogUtil.e(e.getSimpleMsg());
            return "201";
        }

        // "100" is also returned when there is no callback, or when the result is not a
        // BaseResponse.
        return "100";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(dialogMsg))
            DialogManager.getInstance().closeLoadingDialog();
        // For example, "201" with a response of code "105" and message "x" gives code "105" and
        // message "x". Without a response it stays "201" with the default network-failure text. On
        // "100" the message stays null.
        if (result.equals("100")) {
            this.resultCode = "100";
        } else if (result.equals("201")) {
            this.resultCode = "201";
            resultMsg = "网络加载失败，请稍后重试";
            if (this.result != null && this.result instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) this.result;
                resultMsg = response.getMsg();
                this.resultCode = response.getCode();
            }
        } else if (result.equals("202")) {
            this.resultCode = "202";
            resultMsg = "您的网络未连接，请先连接网络";
        }

        if (callBack != null) {
            // The callback gets the response object on failure too, whenever one was produced.
            callBack.onResponse(resultCode, resultMsg, this.result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The callback's onPreExecute runs before the loading dialog is shown.
        if (callBack != null) {
            callBack.onPreExecute();
        }
        if (!TextUtils.isEmpty(dialogMsg)) {
            DialogManager.getInstance().showLoadingDialog(context, dialogMsg);
        }
    }

    @Override
    protected void onCancelled() {
        cancelled = true;
        super.onCancelled();
    }

    public void cancelTask() {
        cancelled = true;
        cancel(true);
        // onPostExecute no longer runs, so the dialog it would close is closed here.
        if (!TextUtils.isEmpty(dialogMsg))
            DialogManager.getInstance().closeLoadingDialog();
    }

    @Override
    protected void onCancelled(String result) {
        cancelled = true;
        super.onCancelled(result);
    }

}

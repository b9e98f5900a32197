/*
 * Area code request task: execute starts BaseControl with a callback whose doInBackground calls
 * ApiClient.getAreaCode. Its onResponse passes the result on to the action callback.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.response.AreaCodeResponse;

/**
 * 区号请求: the callback gets the code and the list of DictArea, or null when there is none.
 */
public class AreaTask extends BaseControl<DeviceSessionInfo> {

    public AreaTask(Context context, DeviceSessionInfo request, String tag, ActionCallBack callBack) {
        super(context, request, tag, callBack);
    }

    @Override
    public void execute() {
        start(new AreaCallback());
    }

    private class AreaCallback implements RequestCallBack<AreaCodeResponse> {

        @Override
        public void onResponse(String code, String msg, AreaCodeResponse response) {
            // The code always passes through. The data is passed only when the code is "100" and a
            // response exists; otherwise it is null.
            callBack.onActionResult(code, "100".equals(code) && response != null ? response.getData() : null);
        }

        @Override
        public AreaCodeResponse doInBackground() throws BaseXJException {
            return ApiClient.getAreaCode(request, context);
        }
    }
}

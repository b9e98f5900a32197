/*
 * Binds BaseControl to AdvRequest: the constructor hands context, request, tip text and callback
 * straight to the parent and adds no behavior.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.AdvRequest;

import org.apache.log4j.Logger;

public class AdvRequestTask extends BaseControl<AdvRequest>{

    static {
        Logger.getLogger(AdvRequestTask.class);
    }

    public AdvRequestTask(Context context, AdvRequest data, String tip, ActionCallBack callBack) {
        super(context, data, tip, callBack);
    }
}

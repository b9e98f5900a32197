package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.util.common.WorkExecutorPool;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a log (crash logs among them) to the backend's feedback address.
 */
public class LogWriter {

    public static void write(Context context, final String code, final String title, final String content) {
        WorkExecutorPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("pid", SdkConstants.pid);
                    json.put("gameId", SdkConstants.gameId);
                    json.put("userNo", SdkConstants.userNo);
                    json.put("code", code);
                    json.put("title", title);
                    json.put("content", content);
                    Map<String, String> params = new HashMap<>(1);
                    params.put("rBody", Base64Encoder.encode(json.toString()));
                    HttpUtil.postForm(ApiClient.feedbackUrl, params, false);
                } catch (Exception e) {
                    LogManager.getLogger().logThrowable(e);
                }
            }
        });
    }
}

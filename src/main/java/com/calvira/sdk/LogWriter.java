/*
 * Packs the SDK ids, a code, a title and the content into JSON, encodes it with Base64Encoder, and
 * posts it as a form to ApiClient.feedbackUrl.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.constant.SdkConstants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a log (crash logs among them) to the backend's feedback address, on the calling thread
 * (LogUploader writes from its own threads).
 */
public class LogWriter {

    public static void write(Context context, String code, String title, String content) {
        try {
            JSONObject json = new JSONObject();
            json.put("pid", SdkConstants.pid);
            json.put("gameId", SdkConstants.gameId);
            json.put("userNo", SdkConstants.userNo);
            json.put("code", code);
            json.put("title", title);
            json.put("content", content);
            Map<String, String> params = new HashMap<>(1);
            // The whole JSON goes as one form parameter, "rBody", and the map is sized for that
            // single entry.
            params.put("rBody", Base64Encoder.encode(json.toString()));
            HttpUtil.postForm(ApiClient.feedbackUrl, params, false);
        } catch (Exception e) {
            LogManager.getLogger().logThrowable(e);
        }
    }
}

/*
 * Converts between objects and JSON with one shared Gson: objToString serialises requests, and
 * dataSwitch Base64-decodes a response body before parsing it.
 */
package com.calvira.sdk.util.common;

import android.text.TextUtils;

import com.calvira.sdk.Base64Encoder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON conversion of requests and responses.
 */
public class ConvertUtil {

    private static final Gson GSON = new Gson();

    public static String objToString(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Reads a response as HttpUtil returns it (the body in Base64) into the given class; null for
     * an empty or unreadable body.
     */
    public static <T> T dataSwitch(String base64Json, Class<T> clazz) {
        if (TextUtils.isEmpty(base64Json)) {
            return null;
        }
        try {
            return GSON.fromJson(Base64Encoder.decode(base64Json), clazz);
        } catch (JsonSyntaxException e) {
            LogUtil.e("dataSwitch: " + e.getMessage());
            return null;
        }
    }
}

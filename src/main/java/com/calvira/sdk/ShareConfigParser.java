/*
 * Parses a JSON array into a list of CalviRaShareConfigInfo with Gson, returning a new empty list
 * when the input is null, empty or malformed JSON.
 */
package com.calvira.sdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShareConfigParser {

    public static List<CalviRaShareConfigInfo> parseShareConfigs(String response) {
        if (TextUtils.isEmpty(response)) {
            return new ArrayList<CalviRaShareConfigInfo>();
        }
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the element type, which a plain List.class
            // would lose.
            Type listType = new TypeToken<List<CalviRaShareConfigInfo>>() {
            }.getType();
            return gson.fromJson(response, listType);
        } catch (JsonSyntaxException e) {
            return new ArrayList<CalviRaShareConfigInfo>();
        }
    }
}

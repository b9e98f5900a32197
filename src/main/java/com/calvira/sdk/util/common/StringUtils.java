package com.calvira.sdk.util.common;

import android.text.TextUtils;

public class StringUtils {

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isNull(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }
}

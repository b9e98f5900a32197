/*
 * Forwards to CheckUtil.checkNull, so both share one rule for empty text.
 */
package com.calvira.sdk.util.common;

public class StringUtils {

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isNull(String s) {
        return CheckUtil.checkNull(s);
    }
}

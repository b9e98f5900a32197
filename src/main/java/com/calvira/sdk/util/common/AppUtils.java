/*
 * Reads the text of the first clipboard item, turning a missing clipboard service, clip or item
 * into an empty string.
 */
package com.calvira.sdk.util.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class AppUtils {

    /**
     * The text on the clipboard, or "" when there is none.
     */
    public static String getClipboardContent(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns a URI or intent item into text, so clips that aren't plain text
        // still give a string.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}

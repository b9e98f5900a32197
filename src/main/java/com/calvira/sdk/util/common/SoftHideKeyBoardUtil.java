/*
 * Hides the soft keyboard by asking the input method manager to close input for the focused view's
 * window.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public class SoftHideKeyBoardUtil {

    public static void closeKeyboard(Activity activity) {
        // With nothing focused, the decor view supplies the token of the same window.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

/*
 * Shows short toasts from any thread by posting them to the main looper.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows a short toast on the main thread; does nothing without a context or text.
     */
    public static void showToast(final String msg, final Context context) {
        if (context == null || msg == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the toast doesn't depend on the caller's
                // activity staying alive.
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

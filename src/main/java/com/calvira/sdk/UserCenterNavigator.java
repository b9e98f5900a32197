/*
 * Opens the change-password dialog, the customer service page or the certification tips from an
 * activity, posting dialog work to the UI thread.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Intent;

import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;

/**
 * Opens the pages that the user centre leads to.
 */
public class UserCenterNavigator {

    public static final int CODE_CERTIFICATION = 12;
    public static final int CODE_CUSTOMER_SERVICE = 15;

    /** Change password: verify the bound phone or email first, then set the new password. */
    public static void openChangePassword() {
        // The dialog is shown over whatever activity ActivityStack returns and is posted to its UI
        // thread, so this may be called from any thread.
        final Activity activity = ActivityStack.getInstance().getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().showValidPhoneUserCenterDialog(activity);
            }
        });
    }

    public static void startActivity(final Activity activity, int code) {
        // Customer service starts on the calling thread, certification is posted to the UI thread,
        // and any other code does nothing.
        if (code == CODE_CUSTOMER_SERVICE) {
            activity.startActivity(new Intent(activity, CustomServiceActivity.class));
        } else if (code == CODE_CERTIFICATION) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The second argument is true only when the forced-certification switch reads
                    // "100".
                    DialogManager.getInstance().showCertificationTipsDialog(activity,
                            "100".equals(SdkConstants.forceCertificationSwitch));
                }
            });
        }
    }
}

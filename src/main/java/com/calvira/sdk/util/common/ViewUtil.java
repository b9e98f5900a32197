/*
 * Shared view helpers for the SDK screens, all acting directly on the views they are given.
 * Password visibility switches the input's transformation and loads the matching icon by resource
 * name. The countdown button is only configured here; its countdown starts when start() is called.
 * The user-centre actions change threads: bind-phone posts to the activity's UI thread, and
 * account switching runs on the given handler.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.widget.BannerLayout;
import com.calvira.sdk.widget.TimeTextView;

/**
 * Small view actions shared by the screens.
 */
public class ViewUtil {

    public static void clearInput(EditText editText) {
        editText.setText("");
    }

    public static void setFocusable(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
        }
    }

    /** Shows or hides the password and swaps the eye icon to match. */
    public static void isShowPassword(Activity activity, EditText editText, boolean visible, ImageView icon) {
        editText.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the transformation changes.
        editText.setSelection(editText.getText().length());
        icon.setImageDrawable(ResourceHelper.getInstance(activity)
                .getDrawable(visible ? "xj_ic_eye_open" : "xj_ic_eye_close"));
    }

    public static void checkViewAndSetEvent(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void configVerifyCodeBtn(Activity activity, TimeTextView button) {
        // Sets a 60-second countdown for the next start and leaves the button clickable.
        button.setEnabled(true);
        button.setTotalSeconds(60);
    }

    /** The banner is shown in portrait only. */
    public static void switchBannerVisible(Activity activity, BannerLayout bannerLayout) {
        // getCurrentOrientation is true in landscape, so landscape hides the banner and every
        // other orientation shows it.
        bannerLayout.setVisibility(ScreenUtil.getCurrentOrientation(activity) ? View.GONE : View.VISIBLE);
    }

    /** Change of the bound phone, from the user centre. */
    public static void onClickBindPhone(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().showBindPhoneDialog(activity);
            }
        });
    }

    /** Log out from the user centre: the user is cleared and the game is told to switch account. */
    public static void floatSwitchAccount(Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The session is cleared first, so it is already gone when onSwitch runs; with no
                // callback set, only the clear happens.
                XJGame.clearSession(ActivityStack.getInstance().getActivity());
                if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
                    CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
                }
            }
        });
    }
}

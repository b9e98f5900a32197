/*
 * Implemented once for each third-party login way: it takes a Context and a Config to prepare, a
 * LoginCallBack or an Activity to start, and the Activity's results afterwards.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.entity.Config;

/**
 * 第三方登录方式 (one per LoginType)
 */
public interface LoginProvider {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void startLogin(LoginCallBack callBack);

    void prepareLogin(Context context, Config config);

    boolean signIn(Activity activity);
}

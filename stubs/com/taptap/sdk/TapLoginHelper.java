/*
 * Stand-in for the TapTap login SDK, which no public registry serves.
 * Sign-in is handed to whatever app answers ACTION_LOGIN (the TapTap app on a phone), started for
 * result with REQUEST_CODE; its result carries EXTRA_OPENID, EXTRA_NAME and EXTRA_ACCESS_TOKEN.
 * With no such app the login fails; a result that is not RESULT_OK is a cancel.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class TapLoginHelper {
    public static final String ACTION_LOGIN = "com.taptap.sdk.action.LOGIN";
    public static final int REQUEST_CODE = 0x7a9;
    public static final String EXTRA_OPENID = "openid";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    private static String clientId;
    private static TapLoginCallback callback;
    private static Profile profile;

    public static void init(Context context, String clientId) {
        TapLoginHelper.clientId = clientId;
    }

    public static void registerLoginCallback(TapLoginCallback callback) {
        TapLoginHelper.callback = callback;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        if (TextUtils.isEmpty(clientId)) {
            callback.onLoginError(new AccountGlobalError("TapTap client id is empty"));
            return;
        }
        Intent intent = new Intent(ACTION_LOGIN).putExtra("client_id", clientId).putExtra("permissions", permissions);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onLoginError(new AccountGlobalError("TapTap is not installed"));
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null || TextUtils.isEmpty(data.getStringExtra(EXTRA_OPENID))) {
            callback.onLoginCancel();
            return true;
        }
        profile = new Profile(data.getStringExtra(EXTRA_OPENID), data.getStringExtra(EXTRA_NAME));
        callback.onLoginSuccess(new AccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN)));
        return true;
    }

    public static Profile getCurrentProfile() {
        return profile;
    }

    public static void logout() {
        profile = null;
    }
}

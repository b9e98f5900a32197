/*
 * Stand-in for the Sina Weibo SDK, which no public registry serves.
 * The share goes to the system share sheet (ACTION_SEND, started for result with REQUEST_CODE); the
 * result intent carries RESULT_CODE: 0 done, 1 cancelled, anything else an error (RESULT_MESSAGE).
 * No result intent means cancelled.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {
    public static final int REQUEST_CODE = 32973;
    public static final String RESULT_CODE = "wb_result_code";
    public static final String RESULT_MESSAGE = "wb_result_message";

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            @Override
            public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
                if (TextUtils.isEmpty(authInfo.appKey)) {
                    listener.onInitFailure(new IllegalArgumentException("app key is empty"));
                } else {
                    listener.onInitSuccess();
                }
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                // This stub ignores clientOnly and attaches neither imageData nor thumbData, so
                // only text reaches the share sheet, and a webpage object wins over an image; the
                // real Weibo SDK hands the whole message, image included, to Weibo.
                Intent intent = new Intent(Intent.ACTION_SEND);
                if (message.mediaObject != null) {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, message.mediaObject.title);
                    intent.putExtra(Intent.EXTRA_TEXT, message.mediaObject.actionUrl);
                } else {
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_SUBJECT, message.imageObject.title);
                    intent.putExtra(Intent.EXTRA_TEXT, message.imageObject.description);
                }
                activity.startActivityForResult(intent, REQUEST_CODE);
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
                int code = data == null ? 1 : data.getIntExtra(RESULT_CODE, 1);
                if (code == 0) {
                    callback.onComplete();
                } else if (code == 1) {
                    callback.onCancel();
                } else {
                    callback.onError(new UiError(code, data.getStringExtra(RESULT_MESSAGE)));
                }
            }
        };
    }
}

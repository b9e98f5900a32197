/*
 * Share platform adapter: init gets the platform's settings, startShare reports through
 * XJOnShareListener, and it also takes activity results and a destroy call.
 */
package com.calvira.sdk.base.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Description: 分享平台适配器
 */
public interface ICalviRaShare {
    void init(Context context, CalviRaShareConfigInfo info);

    void startShare(Activity activity, XJShareInfo info, XJOnShareListener listener);

    ShareCheckResult onCheck(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}

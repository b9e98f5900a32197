/*
 * Copy-link share channel: init keeps the context, and onDestroy drops it. startShare either
 * rejects an empty link through onShareError or copies the link and reports success. It opens no
 * other app, so onActivityResult has nothing to handle.
 */
package com.calvira.sdk.function.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.ShareCheckResult;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;

/**
 * 复制链接分享: puts the share link on the clipboard.
 */
public class ShareCopyLinkImp implements ICalviRaShare {

    private Context mContext;

    @Override
    public void init(Context context, CalviRaShareConfigInfo info) {
        mContext = context;
    }

    @Override
    public void startShare(Activity activity, XJShareInfo info, XJOnShareListener listener) {
        // Null and empty links both stop here. The listener is optional throughout, so a null
        // listener just means nothing is reported.
        if (TextUtils.isEmpty(info.shareUrl)) {
            if (null != listener) listener.onShareError(new XJBaseException("分享链接为空"));
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The title becomes the clip's label and the link becomes its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(info.title, info.shareUrl));
        if (null != listener) listener.onShareSuc();
    }

    @Override
    public ShareCheckResult onCheck(Context context) {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        mContext = null;
    }
}

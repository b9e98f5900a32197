/*
 * A singleton that sets up share platforms, fetches share links, runs shares and reports a share
 * code taken from the clipboard. init must come first. It returns early unless gameShareStatus is
 * 100; otherwise it loads share configs, keeps the context, reads the clipboard, and creates
 * platform adapters by class name into a static map keyed by platform type. share then checks the
 * map, the init flag and the logged-in user before handing off to the adapter with a wrapped
 * listener.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.XJOnGetShareLinkListener;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJSharePlatform;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.XJShareRequest;
import com.calvira.sdk.http.response.ShareInfoResponse;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.common.AppUtils;
import com.calvira.sdk.util.common.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ShareManager extends ShareBase {

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to get it.
     */
    private static ShareManager instance = new ShareManager();

    private Context context;

    private XJShareInfo shareInfo;
    private ShareInfoPresenter shareLinkControl;
    /**
     * Keyed by XJSharePlatform.getType(). Only registerPlatform adds entries, and onActivityResult
     * sends results to all of them.
     */
    private static Map<Integer, ICalviRaShare> shareMap = new HashMap<>();

    //------分享回流start------------------
    public static String shareCode;
    private ShareCodeReportControl shareCodeControl;
    //------分享回流end------------------

    private boolean initialized = false;

    private ShareManager() {

    }

    public static ShareManager getInstance() {
        return instance;
    }

    public void init(Context context, Config config) {
        // With any other status, context stays null, the map stays empty and initialized stays
        // false, so share answers with the not-registered error.
        if (config.gameShareStatus != 100) {
            return;
        }
        // Configs must be loaded before registerPlatforms, because registerPlatform reads them
        // through getShareConfig.
        SdkConstants.loadShareConfigs();
        this.context = context;
        //------分享回流start------------------
        readClipboardShareCode();
        //------分享回流end------------------
        registerPlatforms();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every adapter gets every result, whatever the request code.
        for (ICalviRaShare calviRaShare : shareMap.values()) {
            calviRaShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void getShareLink(XJOnGetShareLinkListener shareLinkListener) {
        XJShareRequest shareRequest = new XJShareRequest();
        // The presenter uses the activity on top of ActivityStack with an empty tag, and each call
        // replaces the previous presenter in the field.
        shareLinkControl = new ShareInfoPresenter(ActivityStack.getInstance().getActivity(), shareRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String resultCode, Object object) {
                // A null object or null data goes to the failure listener, and the shareInfo field
                // is updated only when data is present.
                XJShareInfo info = object == null ? null : ((ShareInfoResponse) object).getData();
                if (info != null) {
                    shareInfo = info;
                    try {
                        // The URL is decoded as UTF-8 before it is passed on, so "%2F" becomes
                        // "/". The checked encoding exception is rethrown unchecked.
                        String shareUrl = URLDecoder.decode(shareInfo.shareUrl, "utf-8");
                        if (shareLinkListener != null) {
                            shareLinkListener.onGetShareUrlSuc(shareUrl);
                        }
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    if (shareLinkListener != null) {
                        shareLinkListener.onGetShareUrlFail("分享信息为空，请联系sdk 排查配置");
                    }
                }
            }
        });
        shareLinkControl.executeRequest();
    }


    private void registerPlatforms() {
        // A platform without a config, or without a matching case in registerPlatform, is left out
        // of the map.
        registerPlatform(XJSharePlatform.SHARE_PLATFORM_WX);
        registerPlatform(XJSharePlatform.SHARE_PLATFORM_WB);
        registerPlatform(XJSharePlatform.SHARE_PLATFORM_LINK);
        registerPlatform(XJSharePlatform.SHARE_PLATFORM_XHS);

        // Set after all registration attempts, however many of them succeeded.
        initialized = true;
    }

    private void registerPlatform(XJSharePlatform platform) {
        CalviRaShareConfigInfo configInfo = SdkConstants.getShareConfig(platform);
        // A missing config skips the platform with no log.
        if (null == configInfo) {
            return;
        }
        ICalviRaShare calviRaShare = null;
        switch (platform) {
            case SHARE_PLATFORM_WX:
                // Adapters are created by class name through newInstanceOf; any platform not
                // listed gets null, which checkShare rejects.
                calviRaShare = (ICalviRaShare) newInstanceOf("com.calvira.sdk.share.CalviRaShareWXImp");
                break;
            case SHARE_PLATFORM_WB:
                calviRaShare = (ICalviRaShare) newInstanceOf("com.calvira.sdk.share.CalviRaShareWBImp");
                break;
            case SHARE_PLATFORM_LINK:
                calviRaShare = (ICalviRaShare) newInstanceOf("com.calvira.sdk.function.share.ShareCopyLinkImp");
                break;
            default:
                calviRaShare = null;
                break;
        }
        try {
            checkShare(calviRaShare, platform);
        } catch (BaseXJException e) {
            e.printStackTrace();
            return;
        }
        // The adapter is initialised with the context kept by init before it is stored under the
        // platform's type.
        calviRaShare.init(context, configInfo);
        shareMap.put(platform.getType(), calviRaShare);
    }

    private void checkShare(ICalviRaShare calviRaShare, XJSharePlatform platform) throws BaseXJException {
        if (calviRaShare == null) {
            String s = String.format("未发现%s功能，请检测是否集成了适配器aar", "分享功能:" + platform);
            throw new BaseXJException(s);
        }
        CalviRaShareConfigInfo configInfo = SdkConstants.getShareConfig(platform);
        if (null == configInfo) {
            throw new BaseXJException("分享配置不能为空，请检测页面服务开关");
        }
    }

    /**
     * Answers shareListener with an error when the platform is not registered, init has not
     * finished, or no user is logged in.
     */
    public void share(XJSharePlatform platform, Activity activity, XJShareInfo shareInfo, XJOnShareListener shareListener) {
        ICalviRaShare calviRaShare = shareMap.get(platform.getType());
        if (calviRaShare == null) {
            if (shareListener != null) shareListener.onShareError(new XJBaseException("未开通分享平台：" + platform));
            return;
        }
        if (!initialized) {
            if (shareListener != null) shareListener.onShareError(new XJBaseException("分享未初始化"));
            return;
        }
        if (UserManager.getCurrentUser() == null) {
            LogManager.getLogger(true).e("登录后才可以分享！");
            if (shareListener != null) shareListener.onShareError(new XJBaseException("登录后才可以分享！"));
            return;
        }
        LogManager.getLogger().d("开始分享，开始上报结果：" + platform);
        // The share is reported before the adapter runs, so attempts are counted whether they
        // succeed, are cancelled or fail.
        ShareStats.reportShare(platform);
        // The wrapper forwards all three outcomes to shareListener; only success also logs and
        // shows a toast.
        calviRaShare.startShare(activity, shareInfo, new XJOnShareListener() {
            @Override
            public void onShareSuc() {
                if (shareListener != null) {
                    shareListener.onShareSuc();
                }
                LogManager.getLogger().d("分享成功");
                if (platform == XJSharePlatform.SHARE_PLATFORM_LINK) {
                    // The link platform gets a copy-success toast and the others a share-success
                    // toast, both shown with the context from init rather than the given activity.
                    ToastUtil.showToast("复制成功！", context);
                } else {
                    ToastUtil.showToast("分享成功！", context);
                }
            }

            @Override
            public void onShareCancel() {
                if (shareListener != null) {
                    shareListener.onShareCancel();
                }
            }

            @Override
            public void onShareError(XJBaseException e) {
                if (shareListener != null) {
                    shareListener.onShareError(e);
                }
            }
        });
    }

    /**
     * The clipboard text is trimmed and kept whole, prefix included, only when it starts with
     * "shareCode"; for example, "  shareCode123 " is stored as "shareCode123".
     */
    private void readClipboardShareCode() {
        String clipText = AppUtils.getClipboardContent(context);
        if (TextUtils.isEmpty(clipText)) {
            return;
        }
        clipText = clipText.trim();
        if (clipText.startsWith("shareCode")) {
            shareCode = clipText;
        }
    }

    //分享回流
    public void reportShareCode() {
        // The log line is written before the empty check, so it appears even when there is no
        // code.
        LogManager.getLogger().log("注册成功开始上报分享码：" + shareCode);
        if (TextUtils.isEmpty(shareCode)) {
            return;
        }
        XJShareRequest shareRequest = new XJShareRequest();
        shareRequest.shareCode = shareCode;
        shareCodeControl = new ShareCodeReportControl(ActivityStack.getInstance().getActivity(), shareRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String resultCode, Object object) {
                // The report's outcome is only logged.
                LogManager.getLogger().log("注册成功开始上报分享码结果：" + resultCode);
            }
        });
        shareCodeControl.execute();
    }
}

/*
 * Hosts the user-center web page in a WebView inside the SDK's contract fragment. Each onStart,
 * unless a file pick is pending, builds a request from common parameters and the current user's
 * state. The request is serialized, Base64- and URL-encoded, then posted to
 * SdkConstants.userCenterUrl. A JavaScript bridge named "launcher" lets the page trigger native
 * actions, each allowed only while the last started page belongs to the user-center or home host.
 * The WebViewClient records that page URL, cancels on certificate errors and hands non-web schemes
 * to other apps. File inputs go through a system chooser opened with request code 10000.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.base.ContractFragment;
import com.calvira.sdk.function.http.request.UserCenterWebRequest;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.common.AndroidBug5497Workaround;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.SoftHideKeyBoardUtil;
import com.calvira.sdk.util.common.ViewUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

/**
 * 用户中心H5版本
 */
public class UserCenterWebFragment extends ContractFragment<UserCenterContract.UserCenterView, UserCenterContract> implements View.OnClickListener {

    @ViewInject("tool_bar")
    private XjToolbarView toolBar; //toolBar
    @ViewInject("webview")
    private WebView webView;

    private UserInfo userInfo;//当前用户信息
    private Activity activity;
    /**
     * Pending single-file callback; onActivityResult answers it once and clears it, and while it
     * or uploadMessageArray is set, onStart skips reloading.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-file callback from onShowFileChooser; it must receive exactly one value, after
     * which it is cleared.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    private String currentUrl = "";
    /**
     * Written on the UI thread by onPageStarted and read on the JavaScript bridge thread by
     * isUserCenterPage, hence volatile.
     */
    private volatile String pageUrl;//当前加载的页面地址
    private Handler handler = new Handler();//切换账号需要在主线程中执行

    @Override
    protected String getLayoutName() {
        return "dialog_user_center_main_web";
    }

    @Override
    protected UserCenterContract.UserCenterView createViewHolder() {
        return null;
    }

    @Override
    protected UserCenterContract createPresenter() {
        return null;
    }

    @Override
    protected void setupToolBar() {
        toolBar.setChangeStyle(false);
        toolBar.setTitle("用户中心");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        activity = ActivityStack.getInstance().getActivity();
        updateToolBarVisibility();//更新toolbar状态
        AndroidBug5497Workaround.assistActivity(activity);//解决弹出键盘后，输入法盖住输入框问题
        // While the WebView has focus the keyboard is shown and the window resizes around it;
        // losing focus stops any window adjustment.
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
            }
        });
        setupWebView();
    }


    /**
     * 加载URL
     */
    public void loadUserCenter() {
        UserCenterWebRequest base = new UserCenterWebRequest();
        ApiClient.fillCommonParams(base, activity);
        // Common parameters are filled first, but with no current user the method returns without
        // posting, leaving whatever page is loaded.
        userInfo = UserManager.getCurrentUser();
        if (userInfo == null) return;
        base.setIsCertification(userInfo.getIsCertification());
        // Mobile binding is sent as "1" or "0"; the oversea IP status is sent only when it is
        // non-empty.
        base.setIsBindMobileNo(userInfo.hasBindMobileNo() ? "1" : "0");
        if (!TextUtils.isEmpty(SdkConstants.overseaIpStatus)) {
            base.setOverseaIpStatus(SdkConstants.overseaIpStatus);
        }
        // The serialized request is Base64-encoded; currentUrl holds that encoded body, not an
        // address.
        currentUrl = Base64Encoder.encode(ConvertUtil.objToString((base)));
        try {
            // URL-encoding is needed because Base64 output may contain '+', '/' and '='; in a form
            // body an unescaped '+' would decode as a space, so it becomes %2B.
            currentUrl = URLEncoder.encode(currentUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The page receives the data as a form POST with the single field rBody.
        webView.postUrl(SdkConstants.userCenterUrl, EncodingUtils.getBytes("rBody=" + currentUrl, "BASE64"));
    }

    /**
     * 设置webview
     */
    private void setupWebView() {
        webView.setBackgroundColor(0);//设置背景为透明
        webView.setWebViewClient(webViewClient);//设置拦截webview的加载请求
        // Page scripts reach JsBridge as window.launcher, and its methods run on a WebView
        // background thread, not the UI thread.
        webView.addJavascriptInterface(new JsBridge(), "launcher");//注入接口
        WebSettings webSettings = webView.getSettings();
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 设置字符集
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 设置可访问文件
        webSettings.setAllowFileAccess(true);
        // 设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        //设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置存储
        webSettings.setDomStorageEnabled(true);
        // 设置定位的权限
        webSettings.setGeolocationEnabled(true);
        //支持多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持重新排版布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //设置是否支持缩放
        webSettings.setSupportZoom(false);
        //显示缩放按钮(wap网页不支持)
        webSettings.setDisplayZoomControls(false);
        //调整图片至适合webview的大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The home URL is preloaded only when it is set and carries no query string.
        if (!TextUtils.isEmpty(SdkConstants.homeUrl) && !SdkConstants.homeUrl.contains("?")) {
            webView.loadUrl(SdkConstants.homeUrl);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the chooser is handled here; the callback is
                // kept until onActivityResult answers it.
                uploadMessageArray = filePathCallback;
                UserCenterWebFragment.this.openFileChooser();
                return true;
            }
        });
    }

    /**
     * 设置toolbar状态 ,竖屏下显示
     */
    private void updateToolBarVisibility() {
        if (ScreenUtil.getCurrentOrientation(activity)) {//横屏
            if (toolBar != null) {
                toolBar.setVisibility(View.GONE);
            }
        } else {//竖屏
            if (toolBar != null) {
                toolBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        // The request code 10000 must match the checks in onActivityResult and handleFileResult.
        startActivityForResult(
                Intent.createChooser(i, "Image Chooser"),
                10000);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10000) {
            // With no pending callback the result is ignored.
            if (uploadMessage == null && uploadMessageArray == null) return;
            // A cancelled pick or missing intent yields null for the single-file path.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The multi-file callback takes precedence and is answered through handleFileResult.
            if (uploadMessageArray != null) {
                handleFileResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else {
            // For any other request code a pending callback is answered with null so the page's
            // file input is not left waiting.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            } else if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
                uploadMessageArray = null;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Toolbar visibility follows orientation: hidden when getCurrentOrientation reports true,
        // shown otherwise.
        updateToolBarVisibility();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogManager.getLogger().d("XJUserCenterMainWebFragment", "XJUserCenterMainWebFragment.onStart");
        // The toolbar is refreshed on every start, before the page may be reposted.
        toolBar.refresh();
        // Coming back from the file chooser keeps the page that waits for the file.
        if (uploadMessage == null && uploadMessageArray == null) {
            loadUserCenter();
        }
        //强制隐藏键盘
        SoftHideKeyBoardUtil.closeKeyboard(activity);
    }


    /**
     * 处理上传文件
     */
    private void handleFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000 && uploadMessageArray != null) {
            Uri[] results = null;
            // Cancel or no data leaves results null, which the WebView treats as no file chosen.
            if (resultCode == Activity.RESULT_OK && data != null) {//正确返回
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // A multi-select result arrives as ClipData with one Uri per item, e.g. three
                // picked files give a three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        results[i] = uri;
                    }
                }
                // A single pick has no ClipData and arrives as the intent's data string, wrapped
                // in a one-element array.
                if (clipData == null && dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            // The callback is answered exactly once and cleared, which also lets onStart reload
            // the page again.
            uploadMessageArray.onReceiveValue(results);
            uploadMessageArray = null;
        }
    }


    /**
     * 当前页面是否为用户中心页面
     */
    private boolean isUserCenterPage() {
        // The field is copied once so the checks below use one consistent value while the UI
        // thread may change it.
        String url = pageUrl;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Only the host is compared, case-insensitively: a page on the same host as userCenterUrl
        // or homeUrl passes whatever its path or query.
        return hasHost(host, SdkConstants.userCenterUrl) || hasHost(host, SdkConstants.homeUrl);
    }

    private static boolean hasHost(String host, String url) {
        // An empty configured URL never matches, and a URL without a host gives null, for which
        // equalsIgnoreCase returns false.
        return !TextUtils.isEmpty(url) && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * 跳转到后台
     */
    private void moveToBackground() {
        // Bridge calls arrive off the UI thread, so the state change and moveTaskToBack are posted
        // to it; moveTaskToBack(true) moves the whole task even when this activity is not its
        // root.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppState.state = "custom";
                activity.moveTaskToBack(true);
            }
        });
    }

    /**
     * Every method first checks isUserCenterPage, so pages on other hosts can call the bridge but
     * trigger nothing.
     */
    public class JsBridge {

        @JavascriptInterface
        public void callAndroidAccountLogin() {
            LogManager.getLogger().d("callAndroidAccountLogin");
            if (!isUserCenterPage()) return;
            moveToBackground();
        }

        @JavascriptInterface
        public void callChangePhoneBt() {
            LogManager.getLogger().d("callChangePhoneBt");
            if (!isUserCenterPage()) return;
            ViewUtil.onClickBindPhone(activity);
        }

        @JavascriptInterface
        public void callChangePwdBt() {
            LogManager.getLogger().d("callChangePwdBt");
            if (!isUserCenterPage()) return;
            // The state flag is set before the change-password screen opens.
            AppState.state = "FindPassword";
            UserCenterNavigator.openChangePassword();
        }

        @JavascriptInterface
        public void callCustomerServiceBt() {
            LogManager.getLogger().d("callCustomerServiceBt");
            if (!isUserCenterPage()) return;
            UserCenterNavigator.startActivity(activity, UserCenterNavigator.CODE_CUSTOMER_SERVICE);
        }

        @JavascriptInterface
        public void callLoginOutBt() {
            LogManager.getLogger().d("callLoginOutBt");
            if (!isUserCenterPage()) return;
            // The account switch is posted to the UI thread and given the handler created with
            // this fragment, which the field comment ties to the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewUtil.floatSwitchAccount(handler);
                }
            });
        }

        @JavascriptInterface
        public void callRealNameAuthBt() {
            LogManager.getLogger().d("callRealNameAuthBt");
            if (!isUserCenterPage()) return;
            UserCenterNavigator.startActivity(activity, UserCenterNavigator.CODE_CERTIFICATION);
        }

    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recording the URL at start means bridge checks reflect the page being loaded,
            // including after redirects.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs with the chat-scheme prefix are opened by an external app and never loaded in
            // the WebView; true stops the WebView from handling them.
            if (url.startsWith("mqqwpa://im/chat")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                } catch (Exception e) {
                    System.err.println("无法找到QQActivity");
                }
                return true;
            } else if ((url.startsWith("http://") || url.startsWith("https://")) || url.contains("about:blank")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                // Other schemes, e.g. tel:, go to an external app; clearing component and selector
                // leaves only browsable handlers to resolve the intent.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    System.err.println("无法找到QQActivity");
                }
                return true;
            }
        }
    };
}

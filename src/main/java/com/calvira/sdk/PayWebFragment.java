/*
 * Shows an order's payment page in a WebView inside a dialog fragment and turns what the page does
 * into pay callbacks and event reports. newInstance stores the order request and page URL as
 * arguments. onCreateView then reads them, injects the views, fills the order from the current
 * user and SDK constants, encodes it, and posts it to the URL. The WebViewClient sends wallet and
 * app schemes to outside apps, tags the pay type from URLs, and watches URLs for success markers.
 * The JavaScript bridge reports cancel, failure, start and success. checkPayResultUrl and
 * completePay share the payFinished flag under the fragment's lock, so success is reported at most
 * once.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.activity.ActivityHost;
import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.PayType;
import com.calvira.sdk.exception.XJPayException;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.widget.plugin.XJWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

//Webview支付Fragment
public class PayWebFragment extends BaseDialogFragment implements View.OnClickListener, ActivityHost {

    private static final String TAG = "z0";


    @ViewName("web_view")
    private XJWebView webView;

    @ViewName("iv_back")
    private ImageView backButton;

    @ViewName("iv_customer")
    private ImageView customerButton;

    @ViewName("ll_content")
    private LinearLayout contentLayout;

    @ViewName("tv_version")
    private TextView versionText;

    // 订单请求
    private BuildOrderRequest orderRequest;

    //支付页面URL
    private String url = "";

    /**
     * Holds the encoded order string that prepareOrder builds. setupWebView then URL-encodes it
     * and sends it as the rBody form field; it stays empty if there is no logged-in user.
     */
    private String requestBody = "";

    /**
     * Copied from the order's companyOrderNo in readArguments and passed to
     * ThirdPartyTracker.reportPurchase when payment finishes.
     */
    private String orderNo = "";

    //当前加载的页面地址
    private volatile String pageUrl;

    //是否已经完成了支付
    //用于防止多次支付成功的回调
    private boolean payFinished = false;

    /**
     * Decides which navigations leave the WebView for outside apps and spots pay-type and success
     * URLs. Its callbacks do not all run on the UI thread, which is why success handling is
     * synchronized and posted to the UI thread.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling aborts any load whose certificate fails, instead of proceeding with it.
            sslErrorHandler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView,
                                                          WebResourceRequest webResourceRequest) {
            LogManager.getLogger(false).d("view = " + webView + ", request = " + webResourceRequest.getMethod() + webResourceRequest.getUrl());
            // shouldInterceptRequest runs on a WebView background thread. Only POST requests with
            // a non-empty URL are checked here, which catches success pages reached by a form post
            // that shouldOverrideUrlLoading would not see.
            if (webResourceRequest.getMethod().equalsIgnoreCase("post") && webResourceRequest.getUrl() != null
                    && !TextUtils.isEmpty(webResourceRequest.getUrl().toString())) {
                checkPayResultUrl(webResourceRequest.getUrl().toString());
            }

            // Returning the default response lets the WebView fetch the resource normally; nothing
            // is ever replaced.
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Records the page that is loading so isCashierPage, called from the JavaScript bridge
            // thread, can read it; the field is volatile for that reason.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        //重写此方法表明点击网页里面的链接还是在当前的WebView里跳转,不跳到浏览器那边
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, final String url) {

            // Returning true means the WebView does not load the URL itself; every non-web scheme
            // returns true whether or not an app opened it.
            LogManager.getLogger(false).d(TAG, "WebViewClient ==> " + url);

            // Any exception, such as a parse error from Intent.parseUri or no activity found for
            // startActivity, lands in the catch and returns true. This keeps a non-web scheme out
            // of the WebView.
            try {
                //微信H5支付回调URL：weixin://
                if (url.startsWith("weixin://")) { //如果是weixin://打头，说明是微信支付
                    // The pay type is set and the pay start is reported before the app is
                    // launched, so the report is sent even when the app is missing.
                    orderRequest.setPayType(String.valueOf(PayType.WX.getPayType()));
                    reportPayStart();

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // When no activity can handle the intent, a toast is shown on the UI thread
                    // and the URL is still consumed.
                    if (intent.resolveActivity(ActivityStack.getInstance().getActivity().getPackageManager()) == null) {
                        ActivityStack.getInstance().getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.showToast("请先安装微信",
                                        ActivityStack.getInstance().getActivity());

                            }
                        });

                        return true;
                    }
                    LogUtil.debug("isWinPay = true;");
                    ActivityStack.getInstance().getActivity().startActivity(intent);
                    return true;
                }

                //支付宝H5支付回调URL：alipays://
                if (url.startsWith("alipays://")) { //如果是alipays://打头，说明是支付宝支付
                    orderRequest.setPayType(String.valueOf(PayType.ALIPAY.getPayType()));
                    reportPayStart();

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(ActivityStack.getInstance().getActivity().getPackageManager()) == null) {
                        ActivityStack.getInstance().getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.showToast("请先安装支付宝",
                                        ActivityStack.getInstance().getActivity());

                            }
                        });

                        return true;
                    }
                    ActivityStack.getInstance().getActivity().startActivity(intent);
                    return true;
                }
                if (url.startsWith("android-app://")) { //如果是android-app://打头，按应用链接解析
                    Intent intent = toBrowsableIntent(Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME));
                    ActivityStack.getInstance().getActivity().startActivity(intent);
                    return true;

                }

                if (url.startsWith("intent://")) { //如果是intent://打头，解析为Intent
                    Intent intent = toBrowsableIntent(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
                    ActivityStack.getInstance().getActivity().startActivity(intent);
                    return true;
                }

                //其他非网页链接交给系统打开
                if (!url.startsWith("http://") && !url.startsWith("https://") && !url.contains("about:blank")) {
                    // Any other scheme, for example tel: or mailto:, is handed to the system as
                    // ACTION_VIEW. A URL containing about:blank is excluded and falls through to
                    // the web handling below.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    ActivityStack.getInstance().getActivity().startActivity(intent);
                    return true;
                }

                // For ordinary http(s) URLs, a URL containing paypal or mycard sets that pay type
                // and reports a pay start. This happens on every matching navigation, not just the
                // first.
                if (url.contains("paypal")) {
                    orderRequest.setPayType(String.valueOf(PayType.PP.getPayType()));
                    reportPayStart();

                } else if (url.contains("mycard")) {
                    orderRequest.setPayType(String.valueOf(PayType.MY_CARD.getPayType()));
                    reportPayStart();

                }
                //判断H5支付成功回调链接
                checkPayResultUrl(url);

                // A URL containing payError returns false, so the WebView loads the error page
                // itself instead of going through the default handling.
                if (url.contains("payError")) {
                    LogUtil.debug(TAG, "url contains payError");
                    return false;
                }
            } catch (Exception e) {
                //应用链接打不开时不交给WebView加载
                return true;
            }

            // The default returns false, so ordinary web links open inside this WebView rather
            // than in a browser.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    };

    //网页中的链接只能打开可被浏览器调起的应用页面
    private static Intent toBrowsableIntent(Intent intent) {
        // CATEGORY_BROWSABLE is required, and the component and selector that parseUri may have
        // set are cleared. The intent is therefore resolved only among activities that accept
        // browsable links, and a page cannot name a specific component.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    //支付取消
    private void onPayCancelled() {
        // Sends onCancel only if a pay callback is registered, then tracks the cancel result. It
        // does not close the dialog itself.
        if (CallBackManager.getInstance().getPayCallBack() != null) {
            CallBackManager.getInstance().getPayCallBack().onCancel();
        }

        AnalyticsFacade.AnalyticsTracker.getInstance().trackPayResult("result", orderRequest, "用户取消支付");
    }

    //支付成功
    private void onPaySuccessByUrl() {

        LogUtil.debug(TAG, "callBackSuccessByUrl");
        // May be reached from shouldInterceptRequest on a background thread, so the callbacks
        // below are posted to the UI thread.
        DialogManager.getInstance().closeLoadingDialog();

        //由于回调的是url 所以在主Ui中操作
        ActivityStack.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The Handler is created inside the UI runnable, so it uses the main looper. The
                // pay dialog closes 3000 ms after success, leaving the result page visible until
                // then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        DialogManager.getInstance().closePayDialog();

                    }
                }, 3000);

                if (CallBackManager.getInstance().getPayH5CallBack() != null) {
                    CallBackManager.getInstance().getPayH5CallBack().onPaySuccess();
                }

                // Runs after the H5 success callback. The payFinished flag set by the caller keeps
                // this from repeating.
                notifyPaySuccess();
            }
        });
    }


    /**
     * Shared by the URL path and the JavaScript path. It has no guard of its own, so callers must
     * check payFinished first.
     */
    private void notifyPaySuccess() {
        if (CallBackManager.getInstance().getPayCallBack() != null) {
            CallBackManager.getInstance().getPayCallBack().onSuccess();
        }

        AnalyticsFacade.AnalyticsTracker.getInstance().trackPayResult("result", orderRequest, "用户支付成功");
    }

    @Override
    public Activity getHostActivity() {
        // Returns null whenever the fragment is not attached to an activity.
        return this.getActivity();
    }

    /**
     * Only forwards the failure to the pay callback; unlike cancel and success, it records no
     * analytics.
     */
    private void notifyPayFailed(XJPayException exception) {
        if (CallBackManager.getInstance().getPayCallBack() != null) {
            CallBackManager.getInstance().getPayCallBack().onFailed(exception);
        }
    }


    class PayJsBridge extends com.calvira.sdk.activity.JsBridge {
        public PayJsBridge(ActivityHost activity) {
            super(activity);
        }

        @JavascriptInterface
        public void onPayCancel() {
            LogManager.getLogger().log("js 调用了方法：onPayCancel");
            onPayCancelled();
        }

        @JavascriptInterface
        public void onPayFail(int code, String msg) {
            LogManager.getLogger().log("js 调用了方法：onPayFail  msg:" + msg);
            if (CallBackManager.getInstance().getPayH5CallBack() != null) {
                CallBackManager.getInstance().getPayH5CallBack().onPayFailed();
            }
            notifyPayFailed(new XJPayException(code, msg));
        }

        @JavascriptInterface
        public void onPayStart(int type) {
            LogManager.getLogger().log("js 调用了方法：onPayStart 类型：" + type);
            reportPayStart();
        }

        @JavascriptInterface
        public void onPaySuc(String payType) {
            LogManager.getLogger().log("js 调用了方法：onPaySuc 类型：" + payType);
            //只认收银台页面的支付成功
            if (!isCashierPage()) {
                return;
            }
            orderRequest.setPayType(payType);
            completePay();
        }


    }

    /**
     * Needs prepareOrder to have filled requestBody and readArguments to have set url. The POST at
     * the end starts the page load, so every setting and the client must be in place before it.
     */
    private void setupWebView() {
        // A colour of 0 is fully transparent, so the dialog background shows until the page
        // paints.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(webViewClient);
        webView.addJavascriptInterface(new PayJsBridge(this), "calviraSdk");
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true); // 设置使用够执行JS脚本
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setAllowFileAccess(true); // 设置允许访问文件数据
        webSetting.setBuiltInZoomControls(true); // 设置显示缩放按钮
        // LOAD_NO_CACHE makes each load fetch from the network rather than from a cached copy of
        // the payment page.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // 支持通过JS打开新窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSetting.setSafeBrowsingEnabled(false);
        }
        // Lets the page and any embedded pay providers set cookies from other domains inside this
        // WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        try {
            // URL-encoding keeps characters such as +, / and = intact through form decoding; an
            // unencoded + would be read back as a space. If encoding throws, the unencoded body is
            // posted.
            requestBody = URLEncoder.encode(requestBody, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 传递请求参数
        byte[] postData = EncodingUtils.getBytes("rBody=" + requestBody, "BASE64");
        // Sends the order as the single form field rBody in the POST body rather than in the URL.
        webView.postUrl(url, postData);

    }

    private void readArguments() {
        // Without arguments the fields keep their defaults and orderRequest stays null. Later
        // steps dereference it, so the fragment is meant to be created through newInstance.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        this.orderRequest = (BuildOrderRequest) bundle.getSerializable("request");
        this.url = bundle.getString("url");
        this.orderNo = this.orderRequest.getCompanyOrderNo();
    }

    private void prepareOrder() {
        // With no logged-in user, the order is not filled, requestBody stays empty, and neither
        // the order event nor the show event is sent.
        if (UserManager.getCurrentUser() == null) {
            return;
        }
        // Starts with the default pay type; URL checks, wallet schemes or the bridge's onPaySuc
        // later replace it.
        orderRequest.setPayType(String.valueOf(PayType.DEFAULT.getPayType()));
        orderRequest.setUserNo(UserManager.getCurrentUser().getUserNo());
        orderRequest.setPid(SdkConstants.pid);
        orderRequest.setGameName(SdkConstants.gameName);
        orderRequest.setCompanyGameId(SdkConstants.gameId);
        orderRequest.setIntroduction(SdkConstants.sourceId);
        orderRequest.setLoginName(UserManager.getCurrentUser().getLoginName());
        orderRequest.setLoginId(UserManager.getCurrentUser().getLoginName());
        orderRequest.setMac(SdkConstants.mac);
        orderRequest.setIdfa(SdkConstants.idfa);
        orderRequest.setImei(SdkConstants.imei);
        orderRequest.setSystemId(SdkConstants.systemId);
        orderRequest.setSystemId(SdkConstants.systemId);
        orderRequest.setGameId(SdkConstants.gameId);
        orderRequest.setUserCount("1");
        orderRequest.setPlatform("安卓");
        orderRequest.setSystemId(SdkConstants.systemId);

        orderRequest.setIsLightsensing(CheckUtil.notHasLightSensorManager(ActivityStack.getInstance().getActivity()));
        orderRequest.setIsCall(CheckUtil.checkAbiByProp());
        orderRequest.setIsSimulator(SdkConstants.isSimulator ? "100" : "101");
        orderRequest.setIsMessage(CheckUtil.checkBandInfo());


        // Must come after all the setters above, because the encoded string is a snapshot of the
        // order at this point; later pay-type changes do not reach the posted body.
        requestBody = Base64Encoder.encode(ConvertUtil.objToString(orderRequest));

        // The order event is reported only when the order carries a non-empty company order
        // number.
        if (orderRequest != null && !TextUtils.isEmpty(orderRequest.getCompanyOrderNo())) {
            //首次上报包含下单，支付的事件
            PayEventReporter.getInstance().onActivity(ActivityStack.getInstance().getActivity(), orderRequest);
        }

        AnalyticsFacade.AnalyticsTracker.getInstance().trackPay("show", orderRequest);
    }

    /**
     * Injection has to come first, because adjustContentHeight and versionText use the injected
     * fields.
     */
    private void initViews() {
        //绑定所有的 view
        ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).injectDeclaredViews(this.rootView, this);

        adjustContentHeight();

        this.versionText.setText(XJGame.getSDKVersion());
    }

    /**
     * 当前页面是否为收银台页面
     */
    private boolean isCashierPage() {
        // Reads the volatile field once, so the empty check and the host parse see the same value.
        String current = pageUrl;
        String host = TextUtils.isEmpty(current) ? null : Uri.parse(current).getHost();
        // Returns false when no page has started loading or the page has no host. A url without a
        // host also gives false, because equalsIgnoreCase(null) is false.
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Synchronized on the fragment, like checkPayResultUrl, so the payFinished check and set are
     * atomic across the bridge thread and the WebView threads. The second caller returns without
     * reporting.
     */
    private synchronized void completePay() {
        if (payFinished) {
            return;
        }

        ActivityStack.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyPaySuccess();
            }
        });

        // The purchase and pay-end reports run on the calling thread, while the success callback
        // is queued on the UI thread, so they may happen before the callback.
        ThirdPartyTracker.reportPurchase(this.orderNo, this.orderRequest, ActivityStack.getInstance().getActivity());

        PayEventReporter.getInstance().reportPayEnd(ActivityStack.getInstance().getActivity(), orderRequest);

        this.payFinished = true;
    }

    /**
     * Runs each time a pay type is chosen, reporting the start and forwarding the order to every
     * component through SdkDispatcher.onOrderBuilt.
     */
    private void reportPayStart() {
        PayEventReporter.getInstance().reportPayStart(activity, orderRequest);
        SdkDispatcher.getInstance().onOrderBuilt(activity, orderRequest);
    }


    // 内容高度超过屏幕高度的90%时，压缩到屏幕高度的90%
    private void adjustContentHeight() {
        int screenHeight = ScreenUtil.px2dip(ActivityStack.getInstance().getActivity(),
                ScreenUtil.getScreenHeight(ActivityStack.getInstance().getActivity()));
        ViewGroup.LayoutParams layoutParams = this.contentLayout.getLayoutParams();
        int contentHeight = layoutParams.height;

        double contentHeightDp = ScreenUtil.px2dip(ActivityStack.getInstance().getActivity(), contentHeight);

        if (screenHeight < contentHeightDp + 0.1 * screenHeight) {
            layoutParams.height = ScreenUtil.dip2px(ActivityStack.getInstance().getActivity(), screenHeight - (int) (screenHeight * 0.1));
            this.contentLayout.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        this.backButton.setOnClickListener(this);
        this.customerButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        super.unbindListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Refreshes the dialog window each time the fragment attaches; the same call repeats on
        // configuration, visibility and resume changes.
        refreshWindow();
        Log.i(TAG, "onAttach");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == backButton.getId()) {
            handleBack();
        } else if (view.getId() == customerButton.getId()) {
            // Opens the customer service screen on top of the stack's current activity; the pay
            // dialog stays open underneath.
            ActivityStack.getInstance().getActivity().startActivity(new Intent(ActivityStack.getInstance().getActivity(), CustomServiceActivity.class));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        refreshWindow();
        Log.i(TAG, "onConfigurationChanged");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps must run in this order: readArguments supplies orderRequest and url, initViews
        // injects the views, prepareOrder builds requestBody, and setupWebView posts it.
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("xj_dialog_pay");

        //读取参数
        readArguments();

        //绑定 View
        initViews();

        //构建订单对象
        prepareOrder();

        setupWebView();


        return rootView;
    }

    /**
     * The back button counts as both a failure and a cancel. onPayFailure closes the dialog and
     * sends the H5 failure callback, then onPayCancelled sends onCancel to the pay callback.
     */
    private void handleBack() {
        LogUtil.debug(TAG, "doBack");

        //点击返回按钮
        PayEventReporter.getInstance().onActivity(ActivityStack.getInstance().getActivity());

        onPayFailure();

        onPayCancelled();

        AnalyticsFacade.AnalyticsTracker.getInstance().trackPay("click_close", orderRequest);
    }

    @Override
    public void onDestroy() {
        LogUtil.debug(TAG, "onDestroy");

        // The WebView is detached from its parent before it is destroyed. Setting the field to
        // null makes the null checks in onPause and onResume skip it afterwards.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        webView = null;

        // The close event is tracked even when the fragment is destroyed after a successful
        // payment.
        AnalyticsFacade.AnalyticsTracker.getInstance().trackPay("close", orderRequest);
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean paramBoolean) {
        super.onHiddenChanged(paramBoolean);
        refreshWindow();
        Log.i(TAG, "onHiddenChanged");
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // Pauses the WebView and tells the page through a JavaScript event that the app page
            // has stopped; onResume sends the matching start event.
            webView.onPause();
            webView.dispatchJsEvent("onAppPageStop", null, null);
        }
        super.onPause();
    }

    /**
     * Public, so outside code can end the flow too. It closes the loading dialog and this dialog
     * before notifying the H5 callback.
     */
    public void onPayFailure() {
        LogUtil.debug(TAG, "callBackFailure");
        DialogManager.getInstance().closeLoadingDialog();

        closeDialog();

        if (CallBackManager.getInstance().getPayH5CallBack() != null) {
            CallBackManager.getInstance().getPayH5CallBack().onPayFailed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshWindow();
        if (webView != null) {
            webView.onResume();
            webView.dispatchJsEvent("onAppPageStart", null, null);
        }
    }

    /**
     * Called from both the POST interception and the navigation check, so the same success URL can
     * arrive twice; payFinished drops the repeat. The first two markers are case-sensitive:
     * newPaySuccess does not contain paySuccess with a lower-case p, so it needs its own test. The
     * last two markers are matched on the lower-cased URL, so SuccessPay also matches.
     */
    private synchronized void checkPayResultUrl(String url) {
        LogManager.getLogger(false).d("paySuccessUrl url =" + url);
        if (url.contains("paySuccess") || url.contains("newPaySuccess") || url.toLowerCase().contains("successpay") || url.toLowerCase().contains("successmycard")) {
            if (payFinished) {
                return;
            }
            this.onPaySuccessByUrl();
            ThirdPartyTracker.reportPurchase(this.orderNo, this.orderRequest, ActivityStack.getInstance().getActivity());
            PayEventReporter.getInstance().reportPayEnd(ActivityStack.getInstance().getActivity(), orderRequest);
            this.payFinished = true;
        }
    }

    /**
     * Only the request and the URL are passed, through arguments, so they survive fragment
     * re-creation; readArguments reads them back under the same keys.
     */
    public static PayWebFragment newInstance(BuildOrderRequest request, String url) {

        Bundle args = new Bundle();

        args.putSerializable("request", request);
        args.putString("url", url);

        PayWebFragment fragment = new PayWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void close() {
        try {
            // Allowing state loss lets the dialog close even after the host activity has saved its
            // state; any other exception is printed and ignored.
            this.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

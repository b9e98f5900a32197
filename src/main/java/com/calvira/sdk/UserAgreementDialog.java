/*
 * A dialog that shows the user agreement page in a WebView inside a scroll view, with a back icon
 * and a text that opens the parent-care page. onCreateView inflates the layout by name, reads the
 * "type" argument, fills the @ViewName fields through ResourceHelper, and then sets up and loads
 * the WebView. What the back icon does depends on whether a callback is set, and then on type.
 */
package com.calvira.sdk;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvira.sdk.callback.DialogReturnCallback;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;

public class UserAgreementDialog extends BaseDialogFragment implements View.OnClickListener {


    @ViewName("iv_back")
    private ImageView backIcon;
    @ViewName("user_agreement_parent_works")
    private TextView agreementText;
    @ViewName("scrollView")
    private ScrollView scrollView;
    @ViewName("webView")
    private WebView webView;


    /**
     * Stays 0 when there are no arguments or no "type" key, because Bundle.getInt defaults to 0.
     */
    private int type = 0;

    /**
     * When it is non-null, it takes over the back icon completely.
     */
    private DialogReturnCallback callback;

    private void closeDialog() {
        // This dialog is closed before popDialog runs with the current top activity.
        DialogManager.getInstance().closeUserAgreementDialog();
        DialogManager.getInstance().popDialog(ActivityStack.getInstance().getActivity());
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        this.type = args.getInt("type");
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        // 如果访问的页面中要与Javascript交互，则ebview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置缩放
        webSettings.setDefaultFontSize(20);
        webSettings.setSupportZoom(true);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // A transparent background lets the dialog layout show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时停止加载
                handler.cancel();
            }

            /**
             * 拦截 url 跳转,在里边添加点击链接跳转或者操作
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link scrolls the outer view back to the top and loads in this same WebView;
                // returning true keeps navigation out of any external browser.
                scrollView.scrollTo(0, 0);
                view.loadUrl(url);
                return true;
            }
        });
        // The agreement URL is reloaded each time the view is created.
        webView.loadUrl(SdkConstants.userAgreementUrl);
    }

    private void bindViews() {
        // setupWebView uses webView and scrollView, so this must run before it.
        ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).injectDeclaredViews(rootView, this);
    }

    @Override
    public void addListeners() {
        super.addListeners();
        backIcon.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    @Override
    public void removeListeners() {
        super.removeListeners();
        // Clears exactly the two listeners that addListeners sets.
        backIcon.setOnClickListener(null);
        agreementText.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == backIcon.getId()) {
            if (callback != null) {
                callback.onBack();
            } else {
                // With type 0 the dialog closes and the dialog stack pops. Any other type, for
                // example 2, closes this dialog and opens the help-power dialog with that same
                // type.
                if (type == 0) {
                    closeDialog();
                } else {
                    DialogManager.getInstance().closeUserAgreementDialog();
                    DialogManager.getInstance().showUserHelpPowerDialog(ActivityStack.getInstance().getActivity(), type);
                }
            }

        } else if (id == agreementText.getId()) {
            // The shared webViewUrl and webViewTitle are overwritten before the parent-care dialog
            // opens, so later readers see these values.
            SdkConstants.webViewUrl = SdkConstants.parentCareUrl;
            SdkConstants.webViewTitle = "家长监护工程";
            DialogManager.getInstance().showParentCareProjectDiaLog(ActivityStack.getInstance().getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity())
                .inflateLayout("dialog_user_agreement");
        // Arguments are read before any view setup, so type is already set when the user can tap
        // back.
        readArguments();
        bindViews();
        setupWebView();
        return rootView;
    }

    public static UserAgreementDialog newInstance(int type) {
        Bundle args = new Bundle();
        // Keeping type in the arguments Bundle lets it survive the fragment being recreated, which
        // constructor fields would not.
        args.putInt("type", type);
        UserAgreementDialog fragment = new UserAgreementDialog();
        fragment.setArguments(args);
        return fragment;
    }

}

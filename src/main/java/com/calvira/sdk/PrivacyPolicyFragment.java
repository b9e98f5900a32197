/*
 * Shows the privacy policy as a dialog fragment: the page at SdkConstants.privacyPolicyUrl is
 * loaded into an injected WebView that sits inside a ScrollView. The entry type passed to
 * newInstance is stored in the fragment arguments and read back in onCreateView. That type later
 * decides what the back button does. A second link switches the shared SdkConstants web view URL
 * and title to the parent-care page and opens that dialog through DialogManager.
 */
package com.calvira.sdk;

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

/**
 * 应用隐私政策弹窗
 */
public class PrivacyPolicyFragment extends BaseDialogFragment implements View.OnClickListener {


    @ViewInject("iv_back")
    private ImageView ivBack;

    @ViewInject("webView")
    private WebView webView;

    @ViewInject("user_agreement_parent_works")
    private TextView parentCareText;

    @ViewInject("scrollView")
    private ScrollView scrollView;

    private DialogReturnCallback back;//返回上一层级页面回调
    private int type = 0;//0：默认首页进入，其他值返回帮助页


    @Override
    public void attachListeners() {
        super.attachListeners();
        ivBack.setOnClickListener(this);
        parentCareText.setOnClickListener(this);
    }

    @Override
    public void detachListeners() {
        super.detachListeners();
        ivBack.setOnClickListener(null);
        parentCareText.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Back handling has three outcomes: a set back callback takes over entirely; otherwise
        // type 0 closes this dialog and pops the dialog stack, and any other type closes it and
        // reopens the help dialog with that same type, e.g. newInstance(2) returns to the help
        // dialog opened with 2.
        if (v.getId() == ivBack.getId()) {
            if (back != null) {//如果传入了回调函数，回调即可
                back.onBack();
            } else {
                if (type == 0) {
                    dismissDialogs();
                } else {
                    DialogManager.getInstance().closePrivacyPolicyDialog();
                    DialogManager.getInstance().showUserHelpPowerDialog(ActivityStack.getInstance().getActivity(), type);
                }
            }
        } else if (v.getId() == parentCareText.getId()) {
            // The target dialog reads its URL and title from these shared static fields, so they
            // must be set before it is shown.
            SdkConstants.webViewUrl = SdkConstants.parentCareUrl;
            SdkConstants.webViewTitle = "家长监护工程";
            DialogManager.getInstance().showParentCareProjectDiaLog(ActivityStack.getInstance().getActivity());
        }
    }


    /**
     * 关闭对话框
     **/
    private void dismissDialogs() {
        DialogManager.getInstance().closePrivacyPolicyDialog();
        DialogManager.getInstance().popDialog(ActivityStack.getInstance().getActivity());
    }


    private void initData() {
        Bundle args = getArguments();
        // Without arguments type stays 0, so back then behaves as the default entry; Bundle.getInt
        // also yields 0 when the key is absent.
        if (args == null) {
            return;
        }
        type = args.getInt("type");
    }


    private void initUI() {
        webView.loadUrl(SdkConstants.privacyPolicyUrl);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // setUseWideViewPort方法设置webview推荐使用的窗口 setLoadWithOverviewMode方法是设置webview加载的页面的模式
        webSettings.setDefaultFontSize(20);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setBackgroundColor(0);

        // A certificate error cancels the load instead of proceeding, and every link followed in
        // the page is kept inside this WebView rather than handed to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书校验失败时取消加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The outer ScrollView is reset to the top so the newly loaded page starts at its
                // beginning.
                scrollView.scrollTo(0, 0);
                view.loadUrl(url);// 使用当前WebView处理跳转
                return true;//true表示此事件在此处被处理，不需要再广播
            }
        });

    }


    private void initView() {
        ResourceHelper rh = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity());
        rh.injectDeclaredViews(rootView, this);
    }


    /**
     * The order matters: initView injects webView and the other annotated fields from rootView,
     * and initUI dereferences webView, so swapping them would throw a NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ResourceHelper rh = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity());
        rootView = rh.inflateLayout("dialog_privacy_policy");
        initData();//初始化参数信息
        initView();//初始化控件
        initUI();
        return rootView;
    }

    /**
     * @param type 打开弹窗的入口类型，0为默认首页进入
     */
    public static PrivacyPolicyFragment newInstance(int type) {
        // The type travels in the arguments bundle and is read back by initData; any non-zero
        // value makes back return to the help dialog.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}

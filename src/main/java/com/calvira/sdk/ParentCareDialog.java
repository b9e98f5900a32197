/*
 * Dialog that shows a web page with a title. The title and address come from SdkConstants when the
 * view is created, JavaScript is enabled, and the back icon asks DialogManager to close the
 * dialog.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.manager.DialogManager;

/**
 * Web page with a title: the parent-care project page, at SdkConstants.webViewUrl.
 */
public class ParentCareDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("iv_back")
    private ImageView backIcon;
    @ViewInject("tv_title")
    private TextView titleText;
    @ViewInject("webView")
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateInjected("xj_dialog_parent_care");
        titleText.setText(SdkConstants.webViewTitle);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        // Loads each time the view is created, so a recreated view loads the page again.
        webView.loadUrl(SdkConstants.webViewUrl);
        return rootView;
    }

    @Override
    public void bindListeners() {
        backIcon.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        backIcon.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backIcon.getId()) {
            DialogManager.getInstance().closeParentCareProjectDialog();
        }
    }
}

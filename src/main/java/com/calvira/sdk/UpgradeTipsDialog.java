/*
 * Shows a message with a confirm button and an optional cancel button, using a layout looked up by
 * resource name. newInstance packs the texts and the force flag into the fragment arguments.
 * onCreateView then inflates the layout, reads those arguments back, injects the annotated views
 * and applies the texts, in that order. Button clicks go to a callback that the caller sets
 * through setCallback.
 */
package com.calvira.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvira.sdk.manager.ActivityStack;

/**
 * 账号升级提示弹框
 */
public class UpgradeTipsDialog extends BaseDialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * The three annotated views are filled by injectDeclaredViews inside initViews, matched by the
     * annotation's name, and stay null until onCreateView has run.
     */
    @ViewByName("tv_message")
    private TextView messageView;
    @ViewByName("btn_cancel")
    private Button cancelButton;
    @ViewByName("btn_confirm")
    private Button confirmButton;

    private static String MESSAGE_KEY = "message";
    private String message = "";
    private String cancelBtnText = "";
    private String confirmBtnText = "";
    private boolean isForce = false;

    private UpgradeTipsCallback callback;

    public static UpgradeTipsDialog newInstance(String message, String cancelBtnText, String confirmBtnText, boolean isForce) {
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        args.putString("cancelBtnText", cancelBtnText);
        args.putString("confirmBtnText", confirmBtnText);
        args.putBoolean("isForce", isForce);
        UpgradeTipsDialog fragment = new UpgradeTipsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments the empty-string defaults remain; a missing key in a present Bundle
        // yields null from getString instead.
        if (args == null) {
            return;
        }
        message = args.getString(MESSAGE_KEY);
        cancelBtnText = args.getString("cancelBtnText");
        confirmBtnText = args.getString("confirmBtnText");
        isForce = args.getBoolean("isForce");
    }

    private void initViews() {
        ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).injectDeclaredViews(contentView, this);

        messageView.setText(message);
        confirmButton.setText(confirmBtnText);
        cancelButton.setText(cancelBtnText);
        // Cancel is hidden when its text is empty or the dialog is forced, and shown only when not
        // forced and text exists; e.g. isForce=false with "Later" shows it, isForce=true hides it
        // regardless of text.
        if (TextUtils.isEmpty(cancelBtnText)) {
            cancelButton.setVisibility(View.GONE);
        }
        if (isForce) {
            cancelButton.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(cancelBtnText)) {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        super.unbindListeners();
        cancelButton.setOnClickListener(null);
        confirmButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // With no callback set, clicks are ignored, and nothing in this class dismisses the dialog
        // on a click.
        if (callback == null) {
            return;
        }
        if (v.getId() == cancelButton.getId()) {
            callback.cancel();
        } else if (v.getId() == confirmButton.getId()) {
            callback.onConfirm();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView must be set before initViews, because view injection searches inside it.
        contentView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_account_upgrade_tips");
        readArguments();
        initViews();
        return contentView;
    }

    public void setCallback(UpgradeTipsCallback callback) {
        this.callback = callback;
    }

    public interface UpgradeTipsCallback {
        void cancel();

        void onConfirm();
    }
}

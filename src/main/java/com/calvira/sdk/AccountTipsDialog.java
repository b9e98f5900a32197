/*
 * Shows a dialog with a message and one confirm button, both texts taken from the fragment
 * arguments. newInstance stores the two strings in a Bundle. onCreateView inflates the layout
 * through ResourceHelper, reads the arguments back and then injects the views and sets their text.
 * attachListeners routes button clicks to onClick, which forwards them to the ConfirmListener
 * given to setListener, and installs a key listener that consumes back-key events; detachListeners
 * removes both. The dialog never closes itself on confirm, so closing it is left to the listener.
 */
package com.calvira.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvira.sdk.manager.ActivityStack;

/**
 * 账号提示弹窗
 */
public class AccountTipsDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Assigned by ResourceHelper.injectDeclaredViews in bindViews, so this stays null until
     * onCreateView has run.
     */
    @BindView("tv_message")
    private TextView messageView; //信息视图
    @BindView("btn_confirm")
    private Button confirmButton; //确认按钮

    private String message; //消息
    private String buttonText; //按钮文字描述
    private ConfirmListener listener; //确认监听者
    /**
     * 创建一个账号提示弹窗
     * @param message 消息
     * @param buttonText 按钮文字描述
     * @return 弹窗实例
     */
    public static AccountTipsDialog newInstance(String message, String buttonText) {
        // These keys must match the ones readArguments reads, or both fields stay null.
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("btn_text", buttonText);
        AccountTipsDialog dialog = new AccountTipsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
    /**
     * 读取信息
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments (an instance built without newInstance), message and buttonText remain
        // null and bindViews passes null to setText.
        if (arguments == null) {
            return;
        }
        message = arguments.getString("message");
        buttonText = arguments.getString("btn_text");
    }
    /**
     * 绑定视图
     */
    private void bindViews() {
        // Resources are resolved against the activity ActivityStack returns, not this fragment's
        // getActivity().
        ResourceHelper helper = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity());
        helper.injectDeclaredViews(rootView, this);

        messageView.setText(message);
        confirmButton.setText(buttonText);
    }
    /**
     * 添加监听器
     */
    @Override
    public void attachListeners() {
        super.attachListeners();
        confirmButton.setOnClickListener(this);

        getDialog().setOnKeyListener(
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        // Returning true for KEYCODE_BACK consumes both its down and up events, so
                        // back cannot close the dialog; all other keys return false and are
                        // handled normally.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
    }
    /**
     * 取消监听器
     */
    @Override
    public void detachListeners() {
        super.detachListeners();
        confirmButton.setOnClickListener(null);

        getDialog().setOnKeyListener(null);
    }
    /**
     * 点击事件
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        // With no listener set, a confirm click does nothing at all.
        if (listener == null) {
            return;
        }
        if (v.getId() == confirmButton.getId()) {
            listener.onConfirm();
        }
    }

    /**
     * 创建一个View
     * @param inflater 填充器
     * @param container ViewGroup
     * @param savedInstanceState 数据Bundle
     * @return 填充后的View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: rootView must exist before bindViews injects into it, and readArguments
        // must fill the fields before bindViews copies them into the views.
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_account_tips");
        readArguments();
        bindViews();
        return rootView;
    }

    /**
     * 设置确认监听器
     * @param listener 监听器
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }


    public interface ConfirmListener {
        void onConfirm();
    }
}

/*
 * Dialog for binding a new phone number. The back icon closes it, the code button asks the
 * presenter to send a code to the typed number, and the bind button sends the number and the code
 * for checking. The presenter answers through onCodeSent, onBindResult and showMessage: a sent
 * code starts the button's countdown, and a successful bind shows a toast and closes the dialog.
 * The presenter is attached in onCreateView, which runs before bindListeners.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

/**
 * Change of the bound phone from the user centre: PhoneBindPresenter sends the code to the new
 * number, checks it and binds the number.
 */
public class BindPhoneDialog extends BaseDialogFragment implements View.OnClickListener, PhoneBindPresenter.PhoneBindView {

    @ViewInject("iv_back")
    private ImageView backIcon;
    @ViewInject("et_bind_phone")
    private EditText phoneEdit;
    @ViewInject("et_bind_code")
    private EditText codeEdit;
    @ViewInject("ttv_bind_code")
    private TimeTextView getCodeButton;
    @ViewInject("btn_bind")
    private Button bindButton;

    private PhoneBindPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateInjected("xj_dialog_bind_phone");
        presenter = new PhoneBindPresenter();
        // The dialog serves as the presenter's view and receives its results through the
        // PhoneBindView methods.
        presenter.attachView(this);
        return rootView;
    }

    @Override
    public void bindListeners() {
        backIcon.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        backIcon.setOnClickListener(null);
        getCodeButton.setOnClickListener(null);
        bindButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, back included, and trimmed so stray spaces never reach the
        // presenter.
        String phone = phoneEdit.getText().toString().trim();
        if (v.getId() == backIcon.getId()) {
            DialogManager.getInstance().closeBindPhoneDialog();
        } else if (v.getId() == getCodeButton.getId()) {
            presenter.sendVerifyCode(activity, phone, 1);
        } else if (v.getId() == bindButton.getId()) {
            presenter.verifyNewPhone(activity, phone, codeEdit.getText().toString().trim());
        }
    }

    @Override
    public void onBindResult(boolean result) {
        // A false result does nothing in this method, and the dialog stays open.
        if (result) {
            ToastUtil.showToast("手机号绑定成功", activity);
            DialogManager.getInstance().closeBindPhoneDialog();
        }
    }

    @Override
    public void onCodeSent(boolean result) {
        if (result) {
            // The countdown starts only after a send succeeded; a failed send leaves the button
            // untouched.
            getCodeButton.start();
        }
    }

    @Override
    public void showMessage(String message) {
        showError(message);
    }
}

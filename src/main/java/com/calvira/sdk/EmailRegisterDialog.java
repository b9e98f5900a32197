/*
 * Email variant of RegisterDialog. It supplies the layout and field ids, an email check and the
 * way to close, and it adds the address to the request before the base submit runs.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.CheckUtil;

/**
 * Registration with an email address as the account, bound to it; RegisterTask logs it in.
 */
public class EmailRegisterDialog extends RegisterDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateForm("xj_dialog_email_register", "et_email", "et_email_password", "btn_email_register");
        initRegisterTask();
        return rootView;
    }

    @Override
    protected String checkAccount(String email) {
        // Returns null for a valid address and the error text otherwise.
        return CheckUtil.checkEmailValid(email) ? null : "请输入正确的邮箱";
    }

    @Override
    protected void close() {
        DialogManager.getInstance().closeEmailRegisterDialog();
    }

    @Override
    protected void submit(String email, String password) {
        // Both email fields are set before super.submit, so the request carries them when the base
        // handles it.
        registerRequest.setBindEmail(email);
        registerRequest.setInputBindEmail(email);
        super.submit(email, password);
    }
}

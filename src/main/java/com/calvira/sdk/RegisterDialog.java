/*
 * Shows the registration form, fills the account field from the argument, and on submit fills a
 * RegisterRequest and runs a RegisterTask that closes the dialog on success. The request and task
 * are built once per view creation and reused on each submit, so each submit overwrites the values
 * of the one before.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;

/**
 * Account registration: a suggested account name and a password; the registered account is
 * logged in by RegisterTask.
 */
public class RegisterDialog extends AccountFormDialog {

    protected RegisterRequest registerRequest;
    private RegisterTask registerTask;

    public static RegisterDialog newInstance(String account) {
        Bundle args = new Bundle();
        args.putString("account", account);
        RegisterDialog dialog = new RegisterDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateForm("xj_dialog_register", "et_register_account", "et_register_password", "btn_register");
        accountEdit.setText(getArguments().getString("account"));
        initRegisterTask();
        return rootView;
    }

    /**
     * Protected so that a subclass can build its own request and task; on success the dialog
     * closes through DialogManager.
     */
    protected void initRegisterTask() {
        registerRequest = new RegisterRequest();
        registerTask = new RegisterTask(activity, registerRequest, "注册中...", new TaskCallBack() {
            @Override
            protected void onSuccess() {
                close();
            }
        });
    }

    @Override
    protected void close() {
        DialogManager.getInstance().closeNormalRegisterDialog();
    }

    @Override
    protected void submit(String account, String password) {
        // The same password goes into both LoginPwd and YwPwd, and RegisterTask later stores YwPwd
        // as the saved password.
        registerRequest.setLoginName(account);
        registerRequest.setLoginPwd(password);
        registerRequest.setYwPwd(password);
        // RegisterTask keeps VisitorStore records only for visitor "100", so a register from this
        // dialog never lands there.
        registerRequest.setVisitor("101");
        registerRequest.setTypeId(2);
        registerTask.execute();
    }
}

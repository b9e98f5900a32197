package com.calvira.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.CheckUtil;

/**
 * Account registration: a suggested account name and a password; the registered account is
 * logged in by RegisterTask.
 */
public class RegisterDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("iv_back")
    private ImageView backIcon;
    @ViewInject("et_register_account")
    private EditText accountEdit;
    @ViewInject("et_register_password")
    private EditText passwordEdit;
    @ViewInject("btn_register")
    private Button registerButton;

    private RegisterRequest registerRequest;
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
        rootView = ResourceHelper.getInstance(activity).inflateLayout("xj_dialog_register");
        ResourceHelper.getInstance(activity).injectDeclaredViews(rootView, this);
        CheckUtil.inputFilterSpace(accountEdit, passwordEdit);
        accountEdit.setText(getArguments().getString("account"));
        registerRequest = new RegisterRequest();
        registerTask = new RegisterTask(activity, registerRequest, "注册中...", new ActionCallBack() {
            @Override
            public void onActionResult(String flag, Object incoming) {
                if ("100".equals(flag)) {
                    DialogManager.getInstance().closeNormalRegisterDialog();
                } else {
                    showError(String.valueOf(incoming));
                }
            }
        });
        return rootView;
    }

    @Override
    public void bindListeners() {
        backIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        backIcon.setOnClickListener(null);
        registerButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backIcon.getId()) {
            DialogManager.getInstance().closeNormalRegisterDialog();
            DialogManager.getInstance().showHomeDialog(activity);
        } else if (v.getId() == registerButton.getId()) {
            register();
        }
    }

    private void register() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showError("账号不能为空");
            return;
        }
        String passwordError = CheckUtil.checkPasswdVaild(password);
        if (!TextUtils.isEmpty(passwordError)) {
            showError(passwordError);
            return;
        }
        registerRequest.setLoginName(account);
        registerRequest.setLoginPwd(password);
        registerRequest.setYwPwd(password);
        registerRequest.setVisitor("101");
        registerRequest.setTypeId(2);
        registerTask.execute();
    }
}

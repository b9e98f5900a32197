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
 * Registration with an email address as the account, bound to it; RegisterTask logs it in.
 */
public class EmailRegisterDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("iv_back")
    private ImageView backIcon;
    @ViewInject("et_email")
    private EditText emailEdit;
    @ViewInject("et_email_password")
    private EditText passwordEdit;
    @ViewInject("btn_email_register")
    private Button registerButton;

    private RegisterRequest registerRequest;
    private RegisterTask registerTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(activity).inflateLayout("xj_dialog_email_register");
        ResourceHelper.getInstance(activity).injectDeclaredViews(rootView, this);
        CheckUtil.inputFilterSpace(emailEdit, passwordEdit);
        registerRequest = new RegisterRequest();
        registerTask = new RegisterTask(activity, registerRequest, "注册中...", new ActionCallBack() {
            @Override
            public void onActionResult(String flag, Object incoming) {
                if ("100".equals(flag)) {
                    DialogManager.getInstance().closeEmailRegisterDialog();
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
            DialogManager.getInstance().closeEmailRegisterDialog();
            DialogManager.getInstance().showHomeDialog(activity);
        } else if (v.getId() == registerButton.getId()) {
            register();
        }
    }

    private void register() {
        String email = emailEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (!CheckUtil.checkEmailValid(email)) {
            showError("请输入正确的邮箱");
            return;
        }
        String passwordError = CheckUtil.checkPasswdVaild(password);
        if (!TextUtils.isEmpty(passwordError)) {
            showError(passwordError);
            return;
        }
        registerRequest.setLoginName(email);
        registerRequest.setBindEmail(email);
        registerRequest.setInputBindEmail(email);
        registerRequest.setLoginPwd(password);
        registerRequest.setYwPwd(password);
        registerRequest.setVisitor("101");
        registerRequest.setTypeId(2);
        registerTask.execute();
    }
}

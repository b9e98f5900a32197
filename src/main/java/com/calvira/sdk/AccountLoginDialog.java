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
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ToastUtil;

/**
 * Account-and-password login. The login itself runs in the login-loading dialog; a failed login
 * comes back here with the account filled in.
 */
public class AccountLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("iv_back")
    private ImageView backIcon;
    @ViewInject("et_login_account")
    private EditText accountEdit;
    @ViewInject("et_login_password")
    private EditText passwordEdit;
    @ViewInject("btn_login")
    private Button loginButton;

    private UserInfo user;
    private String areaCode;

    public static AccountLoginDialog newInstance(UserInfo user, String areaCode, boolean passwordChanged) {
        AccountLoginDialog dialog = new AccountLoginDialog();
        dialog.user = user;
        dialog.areaCode = areaCode;
        Bundle args = new Bundle();
        args.putBoolean("passwordChanged", passwordChanged);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(activity).inflateLayout("xj_dialog_account_login");
        ResourceHelper.getInstance(activity).injectDeclaredViews(rootView, this);
        CheckUtil.inputFilterSpace(accountEdit, passwordEdit);
        if (user != null) {
            accountEdit.setText(user.getLoginName());
        }
        if (getArguments().getBoolean("passwordChanged")) {
            ToastUtil.showToast("密码已修改，请重新登录", activity);
        }
        return rootView;
    }

    @Override
    public void bindListeners() {
        backIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        backIcon.setOnClickListener(null);
        loginButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backIcon.getId()) {
            DialogManager.getInstance().closeNormalUserLoginDialog();
            DialogManager.getInstance().showHomeDialog(activity);
        } else if (v.getId() == loginButton.getId()) {
            login();
        }
    }

    private void login() {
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
        final UserInfo loginUser = new UserInfo();
        loginUser.setLoginName(account);
        loginUser.setLoginPwd(password);
        loginUser.setTypeId("2");
        loginUser.setVisitor("101");
        loginUser.setAreaCode(user != null && !TextUtils.isEmpty(user.getAreaCode()) ? user.getAreaCode() : areaCode);
        DialogManager.getInstance().closeNormalUserLoginDialog();
        DialogManager.getInstance().showLoginLoadingDialog(activity, loginUser, new ActionCallBack() {
            @Override
            public void onActionResult(String flag, Object incoming) {
                if ("100".equals(flag)) {
                    if ("0".equals(SdkConstants.isCertification)) {
                        DialogManager.getInstance().showCertificationTipsDialog(activity, "100".equals(SdkConstants.forceCertificationSwitch));
                    }
                } else {
                    DialogManager.getInstance().showNormalUserLoginDialog(activity, loginUser, false);
                }
            }
        });
    }
}

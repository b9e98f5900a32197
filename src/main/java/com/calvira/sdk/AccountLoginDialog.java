/*
 * Login dialog built on AccountFormDialog. It fills the account from a given user and, on submit,
 * builds a new UserInfo, closes itself and opens the login-loading dialog. The loading dialog's
 * callback either shows certification tips or reopens this dialog with the entered account.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.ToastUtil;

/**
 * Account-and-password login. The login itself runs in the login-loading dialog; a failed login
 * comes back here with the account filled in.
 */
public class AccountLoginDialog extends AccountFormDialog {

    private UserInfo user;
    private String areaCode;

    /**
     * Only passwordChanged goes into the arguments bundle; user and areaCode are kept in plain
     * fields.
     */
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
        inflateForm("xj_dialog_account_login", "et_login_account", "et_login_password", "btn_login");
        if (user != null) {
            accountEdit.setText(user.getLoginName());
        }
        // getArguments is non-null only when the dialog was built through newInstance.
        if (getArguments().getBoolean("passwordChanged")) {
            ToastUtil.showToast("密码已修改，请重新登录", activity);
        }
        return rootView;
    }

    @Override
    protected void close() {
        DialogManager.getInstance().closeNormalUserLoginDialog();
    }

    @Override
    protected void submit(String account, String password) {
        final UserInfo loginUser = new UserInfo();
        loginUser.setLoginName(account);
        loginUser.setLoginPwd(password);
        loginUser.setTypeId("2");
        loginUser.setVisitor("101");
        // The stored user's area code wins when it is non-empty. For example, an empty user code
        // with areaCode "86" gives "86".
        loginUser.setAreaCode(user != null && !TextUtils.isEmpty(user.getAreaCode()) ? user.getAreaCode() : areaCode);
        // Closed first, so the loading dialog takes its place.
        close();
        DialogManager.getInstance().showLoginLoadingDialog(activity, loginUser, new ActionCallBack() {
            @Override
            public void onActionResult(String flag, Object incoming) {
                if ("100".equals(flag)) {
                    // Tips appear only when isCertification is "0", and the argument is true when
                    // forceCertificationSwitch is "100".
                    if ("0".equals(SdkConstants.isCertification)) {
                        DialogManager.getInstance().showCertificationTipsDialog(activity, "100".equals(SdkConstants.forceCertificationSwitch));
                    }
                } else {
                    // Any other flag reopens this dialog with loginUser, so the typed account is
                    // filled back in and no password-changed toast is shown.
                    DialogManager.getInstance().showNormalUserLoginDialog(activity, loginUser, false);
                }
            }
        });
    }
}

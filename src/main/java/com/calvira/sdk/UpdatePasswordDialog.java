/*
 * Shows a password-reset form with two password fields and sends the new password to the server.
 * newInstance stores account, areaCode and accountType in the fragment arguments. onCreateView
 * inflates the layout, reads those arguments, injects the annotated views, and builds one
 * UpdatePwdRequest along with the RequestTask that sends it. The update button validates both
 * entries, fills the shared request and runs the task. The task's callback signs the user out,
 * closes all dialogs, reopens the login dialog with the account and notifies the logout callback.
 */
package com.calvira.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.ViewUtil;

public class UpdatePasswordDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * These fields stay null until initView calls injectDeclaredViews with this dialog.
     */
    @ViewInject("iv_back") private ImageView mIvBack;
    @ViewInject("et_password") private EditText mEtPassword;
    @ViewInject("iv_del_password") private ImageView mIvDeletePassword;
    @ViewInject("iv_show_password") private ImageView mIvShowPassword;
    @ViewInject("et_re_password") private EditText mEtRePassword;
    @ViewInject("iv_del_re_password") private ImageView mIvDeleteRePassword;
    @ViewInject("iv_show_re_password") private ImageView mIvShowRePassword;
    @ViewInject("btn_update_password") private Button mBtnUpdatePassword;
    @ViewInject("tv_version") private TextView mVersion;

    /**
     * task and updatePwdRequest are created once in initRequest; each update click sets fields on
     * the same request object before executing the task.
     */
    private RequestTask task;

    private UpdatePwdRequest updatePwdRequest;

    /**
     * Each flag flips on its eye-icon click and is passed to ViewUtil.isShowPassword for the
     * matching field.
     */
    private boolean passwordVisible = false;
    private boolean rePasswordVisible = false;

    private String account;
    private String areaCode;
    /**
     * Defaults to "1", but handleArgument overwrites it with the argument, which is null when the
     * key was not supplied; then updatePassword sets neither phone nor email.
     */
    private String accountType = "1"; // 1-手机 2-邮箱

    /**
     * Closes this dialog through DialogManager, then calls popDialog with the activity on top of
     * ActivityStack; both the back icon and the hardware back key use this.
     */
    private void closeSelf() {
        DialogManager.getInstance().closeUpdatePasswordDialog();
        DialogManager.getInstance().popDialog(com.calvira.sdk.manager.ActivityStack.getInstance().getActivity());
    }

    private void updatePassword() {
        String password = mEtPassword.getText().toString().trim();
        String rePassword = mEtRePassword.getText().toString().trim();
        // CheckUtil returns an error message, or an empty value when the password passes; both
        // fields are checked before they are compared, and the first error found is shown as a
        // toast.
        String passwordError = CheckUtil.checkPasswdVaild(password);
        String rePasswordError = CheckUtil.checkPasswdVaild(rePassword);
        if(!TextUtils.isEmpty(passwordError)) {
            ToastUtil.showToast(passwordError, com.calvira.sdk.manager.ActivityStack.getInstance().getActivity());
            return;
        }
        if(!TextUtils.isEmpty(rePasswordError)) {
            ToastUtil.showToast(rePasswordError, com.calvira.sdk.manager.ActivityStack.getInstance().getActivity());
            return;
        }
        // Comparison is on trimmed text, so entries differing only in leading or trailing spaces
        // count as equal.
        if(!password.equals(rePassword)) {
            ToastUtil.showToast("两次密码输入不一致", com.calvira.sdk.manager.ActivityStack.getInstance().getActivity());
            return;
        }
        UserInfo user = UserManager.getCurrentUser();
        // With no current user, userNo is left as whatever the shared request already holds.
        if (user != null) {
            updatePwdRequest.setUserNo(user.getUserNo());
        }
        if ("1".equals(accountType)) {
            updatePwdRequest.setPhone(account);
        } else if ("2".equals(accountType)) {
            updatePwdRequest.setBindEmail(account);
        }
        // The same password goes into both setLoginPwd and setNewLoginPwd.
        updatePwdRequest.setLoginPwd(password);
        updatePwdRequest.setNewLoginPwd(password);
        task.execute();
    }

    private void handleArgument() {
        Bundle arguments = getArguments();
        if(arguments == null) {
            return;
        }
        account = arguments.getString("account");
        areaCode = arguments.getString("areaCode");
        accountType = arguments.getString("accountType");
    }

    private void initRequest() {

        updatePwdRequest = new UpdatePwdRequest();

        // The callback does not look at actionName or object; whenever RequestTask calls it, the
        // user is signed out and sent back to login.
        task = new RequestTask(com.calvira.sdk.manager.ActivityStack.getInstance().getActivity(), updatePwdRequest, "密码重置中...", new ActionCallBack() {
            @Override
            public void onActionResult(String actionName, Object object) {
                UserManager.setCurrentUser(null);
                DialogManager.getInstance().closeAllDialog();
                com.calvira.sdk.entity.UserInfo userInfo = new com.calvira.sdk.entity.UserInfo();
                userInfo.setLoginName(account);
                // The account goes into the mobile or the email field according to accountType,
                // and into loginName in both cases.
                if ("1".equals(accountType)) { // 手机
                    userInfo.setNewBindMobileNo(account);
                } else if ("2".equals(accountType)) { // 邮箱
                    userInfo.setNewBindEmail(account);
                }
                // A null area code falls back to "86".
                userInfo.setAreaCode(areaCode == null ? "86" : areaCode);
                DialogManager.getInstance().showNormalUserLoginDialog(com.calvira.sdk.manager.ActivityStack.getInstance().getActivity(), userInfo, true);
                SdkDispatcher.getInstance().destroyAll();
                if(CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
                    CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
                }
            }
        });
    }

    private void initView() {
        ResourceHelper.getInstance(com.calvira.sdk.manager.ActivityStack.getInstance().getActivity()).injectDeclaredViews(rootView, this);
        mVersion.setText(XJGame.getSDKVersion());
        // Both fields get the same space filter and focus setup; focus starts on the first
        // password field.
        CheckUtil.inputFilterSpace(mEtPassword, mEtRePassword);
        ViewUtil.setFocusable(mEtPassword, mEtRePassword);
        mEtPassword.requestFocus();

        mEtPassword.addTextChangedListener(new CloseableTextWatcher(mIvDeletePassword));
        mEtRePassword.addTextChangedListener(new CloseableTextWatcher(mIvDeleteRePassword));
    }

    @Override
    public void bindListeners() {
        mIvBack.setOnClickListener(this);
        mIvDeletePassword.setOnClickListener(this);
        mIvShowPassword.setOnClickListener(this);
        mIvDeleteRePassword.setOnClickListener(this);
        mIvShowRePassword.setOnClickListener(this);
        mBtnUpdatePassword.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        mIvBack.setOnClickListener(null);
        mIvDeletePassword.setOnClickListener(null);
        mIvShowPassword.setOnClickListener(null);
        mIvDeleteRePassword.setOnClickListener(null);
        mIvShowRePassword.setOnClickListener(null);
        mBtnUpdatePassword.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so each branch relies on the injected views having distinct
        // ids.
        int id = v.getId();
        if (id == mIvBack.getId()) {
            closeSelf();
        } else if (id == mIvDeletePassword.getId()) {
            ViewUtil.clearInput(mEtPassword);
        } else if (id == mIvShowPassword.getId()) {
            passwordVisible = !passwordVisible;
            ViewUtil.isShowPassword(com.calvira.sdk.manager.ActivityStack.getInstance().getActivity(), mEtPassword, passwordVisible, mIvShowPassword);
        } else if (id == mIvDeleteRePassword.getId()) {
            ViewUtil.clearInput(mEtRePassword);
        } else if (id == mIvShowRePassword.getId()) {
            rePasswordVisible = !rePasswordVisible;
            ViewUtil.isShowPassword(com.calvira.sdk.manager.ActivityStack.getInstance().getActivity(), mEtRePassword, rePasswordVisible, mIvShowRePassword);
        } else if (id == mBtnUpdatePassword.getId()) {
            updatePassword();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be injected in initView before anything uses them; the callback built in
        // initRequest reads account, areaCode and accountType when it runs, not when it is built.
        rootView = ResourceHelper.getInstance(com.calvira.sdk.manager.ActivityStack.getInstance().getActivity()).inflateLayout("dialog_update_password");
        handleArgument();
        initView();
        initRequest();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the task to cancel any request still in flight once the dialog is destroyed.
        task.cancelTask();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed and closes the dialog the same way as the back icon; other keys fall
        // through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeSelf();
            return true;
        }
        return false;
    }

    /**
     * Arguments go into a Bundle so they survive fragment recreation and are read back in
     * handleArgument.
     */
    public static UpdatePasswordDialog newInstance(String account,String areaCode,String accountType) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("areaCode", areaCode);
        bundle.putString("accountType", accountType);
        UpdatePasswordDialog dialog = new UpdatePasswordDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
}

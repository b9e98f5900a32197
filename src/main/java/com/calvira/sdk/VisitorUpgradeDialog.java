/*
 * Lets a visitor account bind a phone number after the SMS code for it is checked, through the
 * code-sending and code-checking steps that SmsCodeDialog provides. onCreateView builds one
 * BindPhoneRequest and one BindPhoneTask and hands the task to initCodeTasks together with the
 * code button. onClick fills the request before calling validateCode. The phone field is set on
 * every click and is read again by the task's success callback. On success the visitor is
 * rewritten as a phone account, saved through UserInfoDao, and the dialog closes.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

/**
 * Upgrade of the visitor account: a phone number and its SMS code; once the code is checked,
 * BindPhoneTask binds the number to the visitor, which then counts as a phone account. A forced
 * upgrade of a stored visitor logs nobody in: the player then logs in with the bound phone.
 */
public class VisitorUpgradeDialog extends SmsCodeDialog {

    @ViewInject("iv_back")
    private ImageView backIcon;
    @ViewInject("et_upgrade_phone")
    private EditText phoneEdit;
    @ViewInject("et_upgrade_code")
    private EditText codeEdit;
    @ViewInject("ttv_upgrade_code")
    private TimeTextView getCodeButton;
    @ViewInject("btn_upgrade")
    private Button upgradeButton;

    /** The logged-in visitor, or the stored one whose play time reached the limit. */
    private UserInfo visitor;
    private BindPhoneRequest bindRequest;
    private BindPhoneTask bindTask;
    private String phone;

    /**
     * The visitor must not be null, because onClick and the success callback both read it without
     * a check.
     */
    public static VisitorUpgradeDialog newInstance(UserInfo visitor) {
        VisitorUpgradeDialog dialog = new VisitorUpgradeDialog();
        dialog.visitor = visitor;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The injected views are used on the next lines, so this inflation must come before the
        // input filter, the task and the listeners.
        rootView = inflateInjected("xj_dialog_visitor_upgrade");
        CheckUtil.inputFilterSpace(phoneEdit, codeEdit);
        // One request serves the dialog's whole life, and onClick overwrites its fields before
        // each code check.
        bindRequest = new BindPhoneRequest();
        bindTask = new BindPhoneTask(activity, bindRequest, "升级中...", new TaskCallBack() {
            @Override
            protected void onSuccess() {
                // phone holds the number from the last click, which is the number that onClick put
                // into bindRequest.
                visitor.setNewBindMobileNo(phone);
                visitor.setInputMobileNo(phone);
                // "101" replaces the visitor mark; OnlineTimeHeartbeat counts visitor minutes only
                // while getVisitor() is "100".
                visitor.setVisitor("101");
                UserInfoDao dao = new UserInfoDao(activity);
                dao.saveUser(visitor);
                dao.close();
                ToastUtil.showToast("账号升级成功", activity);
                DialogManager.getInstance().closeVisitorUpgradeDialog();
                // The stored visitor of a forced upgrade is not logged in: it logs in with the phone.
                if (visitor != UserManager.getCurrentUser()) {
                    DialogManager.getInstance().showHomeDialog(activity);
                }
            }
        });
        // bindTask is registered here, so the code check that validateCode starts has the bind
        // step to run.
        initCodeTasks(getCodeButton, bindTask);
        return rootView;
    }

    @Override
    public void bindListeners() {
        backIcon.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        backIcon.setOnClickListener(null);
        getCodeButton.setOnClickListener(null);
        upgradeButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // phone is read before the branches, so even a back click overwrites the field.
        phone = phoneEdit.getText().toString().trim();
        if (id == backIcon.getId()) {
            DialogManager.getInstance().closeVisitorUpgradeDialog();
        } else if (!CheckUtil.isPhoneNumberValid(phone)) {
            showError("请输入正确的手机号");
        } else if (id == getCodeButton.getId()) {
            // The area code is fixed to "86" here and again in bindRequest, so the code is sent to
            // the same number that gets bound.
            sendCode(phone, "86", "100", 1);
        } else if (id == upgradeButton.getId()) {
            String code = codeEdit.getText().toString().trim();
            // checkCodeVaild returns an error text, which is empty when the code passes.
            String error = CheckUtil.checkCodeVaild(code);
            if (!TextUtils.isEmpty(error)) {
                showError(error);
                return;
            }
            // The request is complete before validateCode runs, so the step that follows the check
            // sees the user number, the phone and the area code.
            bindRequest.setUserNo(visitor.getUserNo());
            bindRequest.setPhone(phone);
            bindRequest.setAreaCode("86");
            validateCode(phone, code);
        }
    }
}

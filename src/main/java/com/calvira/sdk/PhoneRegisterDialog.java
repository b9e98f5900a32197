/*
 * Phone registration in two stages within one layout. The agreement panel shows first: agreeing
 * swaps it for the SMS panel, and disagreeing closes this dialog and opens the home dialog. On the
 * SMS panel, the code button sends a code to the number from the arguments through sendCode. The
 * register button checks the code and the password, fills the shared RegisterRequest and calls
 * validateCode. The RegisterTask built in onCreateView closes the dialog when it reports "100",
 * and it is handed to initCodeTasks together with the countdown button.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.widget.TimeTextView;

/**
 * Registration of a new phone number: first the user agreement and privacy policy, then an SMS
 * code to the number and a password; the code is checked, then RegisterTask registers and logs in
 * the number.
 */
public class PhoneRegisterDialog extends SmsCodeDialog {

    @ViewInject("ll_agreement")
    private LinearLayout agreementLayout;
    @ViewInject("tv_user_agreement")
    private TextView userAgreementText;
    @ViewInject("tv_privacy_policy")
    private TextView privacyPolicyText;
    @ViewInject("btn_agree")
    private Button agreeButton;
    @ViewInject("btn_disagree")
    private Button disagreeButton;
    @ViewInject("ll_sms")
    private LinearLayout smsLayout;
    @ViewInject("tv_register_phone")
    private TextView phoneText;
    @ViewInject("et_register_code")
    private EditText codeEdit;
    @ViewInject("ttv_register_code")
    private TimeTextView getCodeButton;
    @ViewInject("et_register_password")
    private EditText passwordEdit;
    @ViewInject("btn_phone_register")
    private Button registerButton;

    private String mobile;
    private String areaCode;

    private RegisterRequest registerRequest;
    private RegisterTask registerTask;

    /**
     * mobile and areaCode are shown and sent as the caller gives them, and type is passed on to
     * sendCode.
     */
    public static PhoneRegisterDialog newInstance(String mobile, String areaCode, int type) {
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        args.putString("areaCode", areaCode);
        args.putInt("type", type);
        PhoneRegisterDialog dialog = new PhoneRegisterDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateInjected("xj_dialog_phone_register");
        mobile = getArguments().getString("mobile");
        areaCode = getArguments().getString("areaCode");
        // For example, area code "44" and mobile "7000" show as "+44 7000".
        phoneText.setText("+" + areaCode + " " + mobile);
        // Applies CheckUtil's space filter to the code and password fields.
        CheckUtil.inputFilterSpace(codeEdit, passwordEdit);
        registerRequest = new RegisterRequest();
        // Through TaskCallBack, any flag other than "100" goes to showError, and only "100" closes
        // the dialog.
        registerTask = new RegisterTask(activity, registerRequest, "注册中...", new TaskCallBack() {
            @Override
            protected void onSuccess() {
                DialogManager.getInstance().closePhoneRegisterDialog();
            }
        });
        // Must come after registerTask exists, because it receives the task.
        initCodeTasks(getCodeButton, registerTask);
        return rootView;
    }

    @Override
    public void bindListeners() {
        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        userAgreementText.setOnClickListener(null);
        privacyPolicyText.setOnClickListener(null);
        agreeButton.setOnClickListener(null);
        disagreeButton.setOnClickListener(null);
        getCodeButton.setOnClickListener(null);
        registerButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == userAgreementText.getId()) {
            // This dialog is given to pushDialog before the agreement dialog opens, and it is not
            // closed here.
            DialogManager.getInstance().pushDialog(activity, this);
            DialogManager.getInstance().showUserAgreementDialog(activity);
        } else if (id == privacyPolicyText.getId()) {
            DialogManager.getInstance().pushDialog(activity, this);
            DialogManager.getInstance().showPrivacyPolicyDialog(activity);
        } else if (id == agreeButton.getId()) {
            // Only visibility changes, so the code and password fields exist in the view from the
            // start.
            agreementLayout.setVisibility(View.GONE);
            smsLayout.setVisibility(View.VISIBLE);
        } else if (id == disagreeButton.getId()) {
            DialogManager.getInstance().closePhoneRegisterDialog();
            DialogManager.getInstance().showHomeDialog(activity);
        } else if (id == getCodeButton.getId()) {
            // SMS_CODE_STATUS "100" sends "100"; any other value, null included, sends "101".
            sendCode(mobile, areaCode, "100".equals(SdkConstants.SMS_CODE_STATUS) ? "100" : "101", getArguments().getInt("type"));
        } else if (id == registerButton.getId()) {
            register();
        }
    }

    private void register() {
        String code = codeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // The code is checked before the password, and only the first error is shown. An empty or
        // null result means the value is valid.
        String error = CheckUtil.checkCodeVaild(code);
        if (TextUtils.isEmpty(error)) {
            error = CheckUtil.checkPasswdVaild(password);
        }
        if (!TextUtils.isEmpty(error)) {
            showError(error);
            return;
        }
        // The number fills the login name, the bound number and the input number, and the password
        // fills both password fields.
        registerRequest.setLoginName(mobile);
        registerRequest.setBindMobileNo(mobile);
        registerRequest.setInputMobileNo(mobile);
        registerRequest.setAreaCode(areaCode);
        registerRequest.setLoginPwd(password);
        registerRequest.setYwPwd(password);
        // Fixed values sent with every phone registration.
        registerRequest.setVisitor("101");
        registerRequest.setTypeId(2);
        // The request is fully filled before validateCode runs.
        validateCode(mobile, code);
    }
}

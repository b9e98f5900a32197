/*
 * Dialog fragment that verifies a phone number or email with a code the user requests and then
 * enters. onCreateView inflates the layout by name, resets typeId, fills the annotated fields
 * through ResourceHelper and prefills the account, then builds the request objects and tasks. That
 * order matters because codeTask is built with getCodeButton, and both requests must exist before
 * a click reaches requestCode or submitVerifyCode. An account containing "@" is handled as email
 * and anything else as phone; that choice sets accountType, which goes to the OnVerifiedListener
 * on success.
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
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.StringUtils;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.widget.TimeTextView;

public class ValidPhoneDialog extends BaseDialogFragment implements View.OnClickListener{

    /**
     * ResourceHelper.injectViews, run in initViews, sets these fields from the annotation names;
     * until then they are null.
     */
    @ViewId("iv_back")
    protected ImageView backImage;
    @ViewId("et_account")
    protected EditText accountInput;
    @ViewId("et_code")
    protected EditText codeInput;
    @ViewId("ttv_get_code")
    protected TimeTextView getCodeButton;
    @ViewId("tv_version")
    protected TextView versionText;
    @ViewId("iv_del_account")
    protected ImageView clearAccountImage;
    @ViewId("btn_next")
    protected Button nextButton;

    /**
     * Fixed at "86": nothing in this class changes it. It is sent with every code request and
     * passed to the listener.
     */
    private String areaCode = "86";
    /**
     * Set by requestCode and submitVerifyCode: "2" when the account contains "@", otherwise "1".
     */
    private String accountType="1";

    protected String smsCodeType;

    protected VerifyCodeTask codeTask;
    protected ValidVerifyCodeTask validateTask;

    protected VerifyCodeRequest codeRequest;
    protected ValidVerifyCodeRequest validateRequest;

    protected String inputAccount;

    protected int typeId = 1;

    public static ValidPhoneDialog newInstance() {
        Bundle args = new Bundle();
        ValidPhoneDialog fragment = new ValidPhoneDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private OnVerifiedListener listener;
    public void setListener(OnVerifiedListener listener){
        this.listener = listener;
    }

    /**
     * With arguments present, typeId goes back to 1; with none, it keeps its current value.
     * newInstance always sets a Bundle, so dialogs created there always reset.
     */
    private void resetTypeId(){
        if(getArguments() == null){
            return;
        }
        typeId = 1;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        ViewUtil.checkViewAndSetEvent(backImage, this);
        ViewUtil.checkViewAndSetEvent(clearAccountImage, this);
        ViewUtil.checkViewAndSetEvent(getCodeButton, this);
        ViewUtil.checkViewAndSetEvent(nextButton , this);
    }

    @Override
    public void unbindListeners() {
        super.unbindListeners();
        ViewUtil.checkViewAndSetEvent(backImage, null);
        ViewUtil.checkViewAndSetEvent(clearAccountImage, null);
        ViewUtil.checkViewAndSetEvent(getCodeButton, null);
        ViewUtil.checkViewAndSetEvent(nextButton, null);
    }


    /**
     * 关闭整个弹窗
     */
    protected void closeDialog(){
        DialogManager.getInstance().closeValidPhoneUserCenterDialog();
        DialogManager.getInstance().popDialog(ActivityStack.getInstance().getActivity());
    }

    /**
     * 请求验证码
     */
    protected void requestCode()  {
        // inputAccount is kept so that initViews can show it again if the view is rebuilt.
        String phoneOrEmail = accountInput.getText().toString().trim();
        inputAccount = phoneOrEmail;
        if (!StringUtils.isNull(phoneOrEmail) && phoneOrEmail.contains("@")) {
            accountType="2";
            codeRequest.setBindEmail(phoneOrEmail);
        }else{
            accountType="1";
            codeRequest.setPhone(phoneOrEmail);
        }
        codeRequest.setSmsCodeStatus(this.smsCodeType);  //获取验证码状态 100:短信验证码 101:语音验证码
        codeRequest.setTypeId(typeId);
        codeRequest.setAreaCode(this.areaCode); //区域代码
        codeTask.execute();
    }

    /**
     * 提交验证码
     */
    protected void submitVerifyCode() {

        inputAccount = accountInput.getText().toString().trim();

        String checkErr = "";
        String smsCode = codeInput.getText().toString().trim();

        // Email codes are only checked for being non-empty, while phone codes go through
        // CheckUtil.checkCodeVaild.
        if (!StringUtils.isNull(inputAccount) && inputAccount.contains("@")) {
            accountType="2";
            //邮箱验证
            validateRequest.setBindEmail(inputAccount);
            validateRequest.setCodeType("2");
            if (TextUtils.isEmpty(smsCode)) {
                checkErr = "请输入验证码";
            }
        }else{
            accountType="1";
            //手机号验证
            validateRequest.setPhone(inputAccount);
            validateRequest.setCodeType("1");
            checkErr = CheckUtil.checkCodeVaild(smsCode);
        }

        if (!TextUtils.isEmpty(checkErr)) {
            this.showError(checkErr);
            return;
        }

        validateRequest.setKeyCode("");
        validateRequest.setCode(smsCode);

        validateTask.execute();
    }

    /**
     * 初始化接口请求
     */
    protected void initRequests(){
        codeRequest=new VerifyCodeRequest();
        codeTask = new VerifyCodeTask(ActivityStack.getInstance().getActivity(), codeRequest, "验证码获取中...", getCodeButton, new ActionCallBack() {
            @Override
            public void onActionResult(String status, Object data) {
                // Both outcomes only hide the loading indicator; the "100" branch adds nothing.
                hideLoading();
                if ("100".equals(status)) { //验证码发送成功
                }
            }
        });

        validateRequest=new ValidVerifyCodeRequest();
        validateTask = new ValidVerifyCodeTask(ActivityStack.getInstance().getActivity(), validateRequest, "验证码检验中...", new ActionCallBack() {
            @Override
            public void onActionResult(String status, Object data) {
                hideLoading();
                // On success the next button is enabled again, and the listener gets the account,
                // area code and type from the last submit. The listener is called without a null
                // check, so setListener must come before a submit succeeds.
                if ("100".equals(status)) {
                    nextButton.setEnabled(true);
                    listener.onVerified(inputAccount,areaCode,accountType);
                } else if (data instanceof String) {
                    showError((String) data);
                }
            }
        });
    }

    protected void initViews() {
        ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).injectViews(rootView, this);
        ViewUtil.setFocusable(accountInput,codeInput);
        accountInput.requestFocus();

        CheckUtil.inputFilterSpace(accountInput,codeInput);
        ViewUtil.configVerifyCodeBtn(ActivityStack.getInstance().getActivity(), getCodeButton);


        // These calls come after setFocusable, so the account field cannot take focus. It is
        // filled only in code, from inputAccount or the user's bound phone or email below.
        accountInput.setFocusable(false);
        accountInput.setFocusableInTouchMode(false);

        clearAccountImage.setVisibility(View.GONE);
        // SdkConstants.SMS_CODE_STATUS picks the code channel: "100" gives an SMS button and type
        // "100", and any other value gives a voice button and type "101".
        if("100".equals(SdkConstants.SMS_CODE_STATUS)){
            getCodeButton.setText("获取验证码");
            smsCodeType = "100";
        }else{
            getCodeButton.setText("语音验证");
            smsCodeType="101";
        }
        // A non-empty inputAccount from an earlier request is shown first, but the user's phone or
        // email set below replaces it when present.
        if (!TextUtils.isEmpty(inputAccount)) {
            accountInput.setText(inputAccount);
        }

        hideLoading();
        versionText.setText(XJGame.getSDKVersion());
        String phone = "";
        //输入框有手机做展示
        if (UserManager.getCurrentUser() != null && !TextUtils.isEmpty(UserManager.getCurrentUser().getNewBindMobileNo())) {
            if (!StringUtils.isNull(UserManager.getCurrentUser().getInputMobileNo())) {
                phone = UserManager.getCurrentUser().getInputMobileNo();
            } else {
                phone = UserManager.getCurrentUser().getNewBindMobileNo();
            }
        }


        if (!StringUtils.isNull(phone)) { //如果是手机
            accountInput.setText(phone);
        } else if(UserManager.getCurrentUser() != null && !TextUtils.isEmpty(UserManager.getCurrentUser().getNewBindEmail())){//否则为邮箱
            String oldBindEmail = "";
            if (!StringUtils.isNull(UserManager.getCurrentUser().getInputBindEmail())) {
                oldBindEmail = UserManager.getCurrentUser().getInputBindEmail();
            } else {
                oldBindEmail = UserManager.getCurrentUser().getNewBindEmail();
            }
            if (!StringUtils.isNull(oldBindEmail)) {
                accountInput.setText(oldBindEmail);
            }
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == backImage.getId()) {
            closeDialog();
        } else if (id == clearAccountImage.getId()) {
            ViewUtil.clearInput(accountInput);
        } else if (id == getCodeButton.getId()) {
            requestCode();
        } else if (id == nextButton.getId()) {
            submitVerifyCode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity())
                .inflateLayout("dialog_valid_phone");
        // initViews must run before initRequests, because codeTask is built with the injected
        // getCodeButton.
        resetTypeId();
        initViews();
        initRequests();
        return rootView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 4 is the value of KeyEvent.KEYCODE_BACK. Returning true consumes the key, so the
        // dialog's own back handling does not run after closeDialog.
        int KEYCODE_BACK = 4;
        if (keyCode == KEYCODE_BACK) {
            closeDialog();
            return true;
        }
        return false;
    }

    public interface OnVerifiedListener{
        void onVerified(String account,String areaCode,String accountType);
    }
}

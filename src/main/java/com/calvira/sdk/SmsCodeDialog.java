/*
 * Gives subclasses a two-step SMS flow: sendCode asks the server for a code and starts the button
 * countdown, then validateCode checks the typed code and, on success, runs the task passed to
 * initCodeTasks. initCodeTasks must run before either call, since both use the requests and tasks
 * it creates, and calling them first would reach null fields.
 */
package com.calvira.sdk;

import android.view.View;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.widget.TimeTextView;

/**
 * Base of the dialogs that send an SMS code to a phone number and check the code before their own
 * task runs.
 */
public abstract class SmsCodeDialog extends BaseDialogFragment implements View.OnClickListener {

    private VerifyCodeRequest codeRequest;
    private VerifyCodeTask codeTask;
    private ValidVerifyCodeRequest validateRequest;
    private ValidVerifyCodeTask validateTask;

    /**
     * Sets up the code tasks: getCodeButton counts down once a code is sent, and a code found valid
     * runs next.
     */
    protected void initCodeTasks(TimeTextView getCodeButton, final BaseControl<?> next) {
        codeRequest = new VerifyCodeRequest();
        codeTask = new VerifyCodeTask(activity, codeRequest, "验证码获取中...", getCodeButton, new ActionCallBack() {
            @Override
            public void onActionResult(String flag, Object incoming) {
            }
        });
        validateRequest = new ValidVerifyCodeRequest();
        validateTask = new ValidVerifyCodeTask(activity, validateRequest, "验证码检验中...", new TaskCallBack() {
            @Override
            protected void onSuccess() {
                next.execute();
            }
        });
    }

    /**
     * Each call overwrites the shared request, so the phone, area code, status and type given last
     * are what is sent.
     */
    protected void sendCode(String phone, String areaCode, String smsCodeStatus, int typeId) {
        codeRequest.setPhone(phone);
        codeRequest.setAreaCode(areaCode);
        codeRequest.setSmsCodeStatus(smsCodeStatus);
        codeRequest.setTypeId(typeId);
        codeTask.execute();
    }

    protected void validateCode(String phone, String code) {
        validateRequest.setPhone(phone);
        // The code type is fixed at "1" for every subclass.
        validateRequest.setCodeType("1");
        validateRequest.setKeyCode("");
        validateRequest.setCode(code);
        validateTask.execute();
    }
}

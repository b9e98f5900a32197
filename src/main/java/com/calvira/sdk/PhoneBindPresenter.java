/*
 * Drives the phone rebinding flow for the current user and reports outcomes to a PhoneBindView.
 * verifyCurrentPhone checks a code against the already bound phone. verifyNewPhone checks a code
 * for a new number and, on success, chains into updateBoundPhone. That method binds the number on
 * the server, then saves the updated UserInfo locally and in UserManager. sendVerifyCode requests
 * codes for either step. Each method validates its input first and returns early with a message;
 * the verify steps assume UserManager already holds a current user.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.http.response.VerifyCodeResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ConvertUtil;

public class PhoneBindPresenter extends BasePresenter<PhoneBindPresenter.PhoneBindView>{

    @Override
    public void release() {

    }

    /**
     * 验证当前绑定手机
     */
    public void verifyCurrentPhone(Context context, String account, String code) {
        // checkCodeVaild returns a non-empty message for an invalid code, so a bad code is
        // rejected before any request is sent.
        String errorMessage = CheckUtil.checkCodeVaild(code);
        if(!TextUtils.isEmpty(errorMessage)){
            view.showMessage(errorMessage);
            return;
        }

        ValidVerifyCodeRequest request = new ValidVerifyCodeRequest();
        request.setUserNo(UserManager.getCurrentUser().getUserNo());
        // Code type "1" is the same value ValidPhoneDialog sends for phone accounts.
        request.setCodeType("1");
        request.setCode(code);

        sendRequest(context, ApiClient.validVerCodeNewUrl, request, new NetworkCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(int status, String data) {
                view.onBindResult(true);
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                view.onBindResult(false);
                view.showMessage(msg);
            }
        });
    }

    /**
     * 验证新手机
     */
    public void verifyNewPhone(Context context, String account, String code) {
        // Accepts exactly 11 characters that start with "1". For example, "13800000000" passes,
        // while "23800000000" and "1380000000" fail. Other characters are not checked here.
        if(!account.startsWith("1") || account.length()!=11){
            view.showMessage("请输入正确的手机号");
            return;
        }
        String errorMessage = CheckUtil.checkCodeVaild(code);
        if(!TextUtils.isEmpty(errorMessage)){
            view.showMessage(errorMessage);
            return;
        }

        ValidVerifyCodeRequest request = new ValidVerifyCodeRequest();
        request.setUserNo(UserManager.getCurrentUser().getUserNo());
        request.setPhone(account);
        request.setCode(code);

        sendRequest(context, ApiClient.validVerCodeUrl, request, new NetworkCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(int status, String data) {
                // This success does not reach the view; the view hears the result only after the
                // binding request in updateBoundPhone finishes.
                updateBoundPhone(context, account);
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                view.onBindResult(false);
                view.showMessage(msg);
            }
        });
    }

    /**
     * 更新绑定手机
     */
    private void updateBoundPhone(Context context, String account) {
        UserInfo userInfo = UserManager.getCurrentUser();

        BindPhoneRequest request = new BindPhoneRequest();
        request.setUserNo(userInfo.getUserNo());
        request.setPhone(account);
        request.setUnbind("1");

        sendRequest(context, ApiClient.bindingPhoneUrl, request, new NetworkCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(int status, String data) {
                // The new number is always stored as the bound number. It becomes the input number
                // only if CheckUtil accepts it; otherwise the previous input number stays.
                userInfo.setNewBindMobileNo(account);
                if (CheckUtil.isPhoneNumberValid(account)) {
                    userInfo.setInputMobileNo(account);
                }
                // The DAO is closed right after saving, and UserManager is updated after the local
                // write, so both hold the same UserInfo object.
                UserInfoDao userInfoDao = new UserInfoDao(context);
                userInfoDao.saveUser(userInfo);
                userInfoDao.close();
                UserManager.setCurrentUser(userInfo);
                view.onBindResult(true);
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                view.onBindResult(false);
                view.showMessage(msg);
            }
        });
    }

    /**
     * 请求验证码
     *
     * @param phone 手机号
     * @param type 验证码类型
     */
    public void sendVerifyCode(Context context, String phone, int type) {
        if(TextUtils.isEmpty(phone)) {
            view.showMessage("绑定手机不能为空");
            return ;
        }
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setSmsCodeStatus("100");
        request.setPhone(phone);
        // A phone containing "*" is replaced with an empty string before sending. For example,
        // "138****0000" goes out as "".
        if (phone.contains("*")) {
            request.setPhone("");
        }
        request.setAreaCode("86");
        request.setTypeId(type);

        sendRequest(context, ApiClient.verifyCodeUrl, request, new NetworkCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(int status, String data) {
                // The body is converted before the status check but is read only when the status
                // is not 100, to show the server's message.
                VerifyCodeResponse response = ConvertUtil.dataSwitch(data, VerifyCodeResponse.class);
                if (100 == status) {
                    view.onCodeSent(true);
                    view.showMessage("获取验证码成功！");
                }else{
                    view.showMessage(response.getMsg());
                    view.onCodeSent(false);
                }
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                view.showMessage(msg);
                view.onCodeSent(false);
            }
        });
    }

    public interface PhoneBindView extends BaseView{
        void onBindResult(boolean result);
        void onCodeSent(boolean result);
    }

}

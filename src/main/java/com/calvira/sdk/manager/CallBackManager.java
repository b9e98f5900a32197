/*
 * Keeps one process-wide slot for each game callback. XJGame's authorization, login, register,
 * logout and pay entry points put the game's callbacks in, and the getters hand them back to
 * whatever must answer the game, as XJGame does with the logout callback. Setting a slot again
 * replaces the earlier callback, and clearCallBacks empties all five settable slots together.
 */
package com.calvira.sdk.manager;

import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.CertificationCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.PayH5CallBack;
import com.calvira.sdk.callback.RegisterCallBack;

/**
 * Holds the callbacks the game registered.
 */
public class CallBackManager {

    /**
     * Built eagerly when the class loads, so getInstance needs no lock and always returns this one
     * object.
     */
    private static final CallBackManager INSTANCE = new CallBackManager();

    /**
     * Each slot starts null and stays null until its setter runs, so a getter called before
     * registration returns null.
     */
    private AuthCallBack authCallBack;
    private LoginCallBack loginCallBack;
    private RegisterCallBack registerCallBack;
    private LogoutAccountCallBack logoutAccountCallBack;
    private PayCallBack payCallBack;

    private CallBackManager() {
    }

    public static CallBackManager getInstance() {
        return INSTANCE;
    }

    public AuthCallBack getAuthCallBack() {
        return authCallBack;
    }

    public void setAuthCallBack(AuthCallBack authCallBack) {
        this.authCallBack = authCallBack;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public RegisterCallBack getRegisterCallBack() {
        return registerCallBack;
    }

    public void setRegisterCallBack(RegisterCallBack registerCallBack) {
        this.registerCallBack = registerCallBack;
    }

    public LogoutAccountCallBack getLogoutAccountCallBack() {
        return logoutAccountCallBack;
    }

    public void setLogoutAccountCallBack(LogoutAccountCallBack logoutAccountCallBack) {
        this.logoutAccountCallBack = logoutAccountCallBack;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    // Nothing registers the H5-pay, exit or certification callbacks, so their getters answer null.

    public PayH5CallBack getPayH5CallBack() {
        return null;
    }

    public ExitCallBack getExitCallBack() {
        return null;
    }

    public CertificationCallBack getCertificationCallBack() {
        return null;
    }

    /**
     * Resets only the five settable slots to null; the H5-pay, exit and certification getters
     * return null regardless.
     */
    public void clearCallBacks() {
        authCallBack = null;
        loginCallBack = null;
        registerCallBack = null;
        logoutAccountCallBack = null;
        payCallBack = null;
    }
}

/*
 * Holds the current UserInfo in a volatile static that any thread can read. refresh copies its
 * login name, user number and token into SdkConstants. Only the login type is persisted, through
 * SpCache. clearUserInfo wipes the user and the SdkConstants session fields but leaves the saved
 * login type.
 */
package com.calvira.sdk.manager;

import android.content.Context;

import com.calvira.sdk.SpCache;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.UserInfo;

/**
 * The logged-in user, kept in memory, and the type of the last login, kept on the device.
 */
public class UserManager {

    private static final String KEY_LOGIN_TYPE = "login_type";

    private static volatile UserInfo currentUser;

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserInfo userInfo) {
        currentUser = userInfo;
    }

    /**
     * Copies the session values of the current user into SdkConstants.
     */
    public static void refresh() {
        // The field is read once, so a concurrent clear cannot null it between the check and the
        // getters. With no user, SdkConstants keep their old values.
        UserInfo userInfo = currentUser;
        if (userInfo != null) {
            SdkConstants.loginName = userInfo.getLoginName();
            SdkConstants.userNo = userInfo.getUserNo();
            SdkConstants.token = userInfo.getToken();
        }
    }

    /**
     * Forgets the user and the session.
     */
    public static void clearUserInfo(Context context) {
        currentUser = null;
        SdkConstants.loginName = null;
        SdkConstants.userNo = null;
        SdkConstants.token = null;
        SdkConstants.vipGrade = null;
        SdkConstants.loginStatus = null;
    }

    public static void saveLoginType(Context context, int loginType) {
        // Stored as text, e.g. 3 is saved as "3", which getLoginType parses back.
        SpCache.getInstance(context).putString(KEY_LOGIN_TYPE, String.valueOf(loginType));
    }

    /**
     * The type of the last login, or 0 when none was saved.
     */
    public static int getLoginType(Context context) {
        try {
            // A missing or non-numeric value makes parseInt throw NumberFormatException,
            // parseInt(null) included, so both cases return 0.
            return Integer.parseInt(SpCache.getInstance(context).getString(KEY_LOGIN_TYPE));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The user handed to the game: the same account without its password.
     */
    public static UserInfo toLoginUser(UserInfo userInfo) {
        return new UserInfo(userInfo, false);
    }
}

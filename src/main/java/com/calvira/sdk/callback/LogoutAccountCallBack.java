/*
 * Tells the game about an account switch or a logout.
 */
package com.calvira.sdk.callback;

/**
 * Tells the game that the account was switched or logged out.
 */
public interface LogoutAccountCallBack {
    void onSwitch();

    void onLogout();
}

/*
 * Stand-in for the TapTap login SDK, which no public registry serves.
 */
package com.taptap.sdk;

public interface TapLoginCallback {
    void onLoginSuccess(AccessToken token);

    void onLoginCancel();

    void onLoginError(AccountGlobalError error);
}

/*
 * No fields of its own beyond what DeviceSessionInfo carries.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.DeviceSessionInfo;

/**
 * Checks a game activation code.
 */
public class GameActivationCodeRequest extends DeviceSessionInfo {

    private static final long serialVersionUID = 1L;
}

/*
 * Adds no fields, so it carries only what DeviceSessionInfo holds.
 */
package com.calvira.sdk.function.http.request;

import com.calvira.sdk.DeviceSessionInfo;

/**
 * Asks for the current user's coins.
 */
public class GetUserCoinRequest extends DeviceSessionInfo {

    private static final long serialVersionUID = 1L;
}

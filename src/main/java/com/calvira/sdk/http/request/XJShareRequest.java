/*
 * Its one public field is written directly, with no setter, and stays null until assigned.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.DeviceSessionInfo;

/**
 * Share config request, and the report of a share code a new player came with.
 */
public class XJShareRequest extends DeviceSessionInfo {

    private static final long serialVersionUID = 1L;

    public String shareCode;
}

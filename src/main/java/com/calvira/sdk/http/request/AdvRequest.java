/*
 * Declares nothing of its own; only DeviceSessionInfo's data is carried.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.DeviceSessionInfo;

/**
 * Asks for the ads of a position code.
 */
public class AdvRequest extends DeviceSessionInfo {

    private static final long serialVersionUID = 1L;
}

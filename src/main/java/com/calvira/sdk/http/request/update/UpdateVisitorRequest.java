/*
 * Adds no fields or methods of its own, so an instance carries only inherited DeviceSessionInfo
 * state.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.DeviceSessionInfo;

public class UpdateVisitorRequest extends DeviceSessionInfo {
	private static final long serialVersionUID = 6373892767433447449L;
}

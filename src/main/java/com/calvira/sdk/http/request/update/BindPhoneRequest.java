/*
 * Holds a phone number, an area code and an unbind value alongside DeviceSessionInfo state. All
 * three are Strings stored as given, so unbind carries whatever text the caller sets, not a
 * boolean.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.DeviceSessionInfo;

public class BindPhoneRequest extends DeviceSessionInfo {

	private static final long serialVersionUID = 3849673087039652155L;
	private String phone;
    private String areaCode;
	private String unbind;
	
    public String getAreaCode() {
        return areaCode;
    }
	
	public String getPhone() {
		return phone;
	}
	
	public String getUnbind() {
		return unbind;
	}
	
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setUnbind(String unbind) {
		this.unbind = unbind;
	}

}

/*
 * Groups a JSON object with a name and an integer code in public fields.
 */
package com.calvira.sdk;

import org.json.JSONObject;

public class JsonResult {

	public JSONObject json;
	public String name;
	public int code;
	
	public JsonResult(JSONObject json, String name, int code) {
		super();
		this.json = json;
		this.name = name;
		this.code = code;
	}
	
	
}

/*
 * Holds an error flag, a message and a raw Gson JsonElement for callers to convert. The
 * no-argument constructor leaves these false, null and null.
 */
package org.obtavex.android.common.model;

import com.google.gson.JsonElement;

public class ApiResponse {
	
	public boolean isError;
	public String message;
	public JsonElement value;
	
	public ApiResponse() { }
	
	public ApiResponse(boolean isError, String message, JsonElement value) {
		this.isError = isError;
		this.message = message;
		this.value = value;
	}
}

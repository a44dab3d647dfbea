/*
 * Carries an API error message and a numeric code. It extends Error, so it is unchecked. The
 * no-argument constructor leaves message null and code 0.
 */
package org.obtavex.android.common.model;

public class ApiError extends Error {
	public String message = null;
	public int code = 0;

	public ApiError() {
	}
	
	public ApiError(String message, int code) {
		super(message);
		this.message = message;
		this.code = code;
	}
}

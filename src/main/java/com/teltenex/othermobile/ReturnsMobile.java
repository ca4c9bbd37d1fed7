/*
 * Common reply shape: a success flag, a message for the user and an untyped payload.
 */
package com.teltenex.othermobile;

/**服务器返回结果*/

public class ReturnsMobile {

	private boolean success;
	private String message;
	private Object object;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public Object getObject() {
		return object;
	}
}

/*
 * A mutable holder for one request's outcome, filled through setters.
 */
package com.lorsadex.mobile.http.Processor;

/**
 * 一次请求的结果：state为HTTP状态码（200成功；0表示返回纯数字；-1/-2网络异常；408超时），
 * result为解密后的返回内容或错误信息，callType为请求的uri
 */
public class HttpCallResult {
	private String callType;
	private String result;
	/**
	 * Defaults to 0, the same code documented for a plain-number reply, so a result whose state
	 * was never set reads as that case.
	 */
	private int state;

	public HttpCallResult() {
		// Starting as an empty string means getResult returns null only after setResult(null).
		result = "";
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}

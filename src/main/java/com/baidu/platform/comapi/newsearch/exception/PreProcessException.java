package com.baidu.platform.comapi.newsearch.exception;

/**
 * 前处理错误异常
 *
 */
public class PreProcessException extends SearchResultException {
	/**
	 * 错误码
	 */
	private int errorCode;

	/**
	 * 构造方法
	 * @param errorCode 错误码
	 */
	public PreProcessException(int errorCode) {
		// No message or cause is set, so the error code is the only detail this exception carries.
		super();
		this.errorCode = errorCode;
	}

	/**
	 * 获取错误码
	 * @return 错误码
	 */
	public int getErrorCode() {
		return errorCode;
	}
}

package com.baidu.platform.comapi.newsearch.exception;

/**
 * A SearchResultException subtype for JSON results. Every constructor only forwards its arguments
 * to the matching superclass constructor.
 */
public class JsonResultException extends SearchResultException {

	private static final long serialVersionUID = 1179040642862725796L;

	/**
	 * 默认构造方法
	 */
	public JsonResultException() {
		super();
	}

	/**
	 * 带异常信息构造方法
	 *
	 * @param detailMessage 具体内容
	 * @param throwable     抛出异常
	 */
	public JsonResultException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	/**
	 * 带异常内容构造方法
	 *
	 * @param detailMessage 异常文字信息
	 */
	public JsonResultException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * 带抛出异常参数的构造方法
	 *
	 * @param throwable 抛出的异常
	 */
	public JsonResultException(Throwable throwable) {
		super(throwable);
	}
}

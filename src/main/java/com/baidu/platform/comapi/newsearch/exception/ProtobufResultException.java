package com.baidu.platform.comapi.newsearch.exception;

/**
 * A SearchResultException subtype for protobuf results. Every constructor only forwards its
 * arguments to the matching superclass constructor.
 */
public class ProtobufResultException extends SearchResultException {

	private static final long serialVersionUID = 344693828944588170L;

	/**
	 * 默认构造方法
	 */
	public ProtobufResultException() {
		super();
	}

	/**
	 * 带异常信息构造方法
	 *
	 * @param detailMessage 具体内容
	 * @param throwable     抛出异常
	 */
	public ProtobufResultException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	/**
	 * 带异常内容构造方法
	 *
	 * @param detailMessage 异常文字信息
	 */
	public ProtobufResultException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * 带抛出异常参数的构造方法
	 *
	 * @param throwable 抛出的异常
	 */
	public ProtobufResultException(Throwable throwable) {
		super(throwable);
	}
}

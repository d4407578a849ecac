/*
 * Checked base for failures reading a search result; each constructor hands its message and cause
 * straight to Exception.
 */
package com.baidu.platform.comapi.newsearch.exception;

/**
 * 检索结果异常基类
 */
public class SearchResultException extends Exception {

	public SearchResultException() {
		super();
	}

	public SearchResultException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SearchResultException(String detailMessage) {
		super(detailMessage);
	}

	public SearchResultException(Throwable throwable) {
		super(throwable);
	}
}

/*
 * Represents an error reply as a SearchResponseResult carrying the request id, result type, result
 * data type name and an error code. requestId and resultDataType are fields inherited from
 * SearchResponseResult that this class assigns directly.
 */
package com.baidu.platform.comapi.newsearch.result;

import com.baidu.platform.comapi.newsearch.SearchResponseResult;

public class SearchError  extends SearchResponseResult {

	private int errorCode;
	private int resultType;

	public SearchError(int requestId, int resultType, String resultDataType, int errorCode) {
		this.requestId = requestId;
		this.resultType = resultType;
		this.resultDataType = resultDataType;
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getRequestId() {
		return requestId;
	}

	public int getResultType() {
		return resultType;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

}

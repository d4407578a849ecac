/*
 * Event carrying the result of an advert configuration update: a success flag plus an error
 * message, both fixed at construction.
 */
package com.baidu.mapframework.common.beans;

/**
 * 广告配置更新事件
 * 
 */
public class AdvertUpdatedEvent {

	private String errMsg;

	private boolean status;

	public AdvertUpdatedEvent(String msg, boolean isSuccess) {
		errMsg = msg;
		status = isSuccess;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public boolean isStatus() {
		return status;
	}

}

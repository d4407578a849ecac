/*
 * Event that pairs an integer code with a message string; both are fixed at construction and
 * exposed through getters.
 */
package app.event;

import com.baidu.mapframework.common.beans.BaseEvent;

public class CodeMessageEvent extends BaseEvent {

	private int code;
	private String message;
	public CodeMessageEvent(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
}

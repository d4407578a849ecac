/*
 * Event that carries one public, mutable text string; BusDetailEvent extends it.
 */
package app.event;

import com.baidu.mapframework.common.beans.BaseEvent;

public class TextEvent extends BaseEvent {
	public String text;
}

package app.event;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * An event that asks the app process to act (exit, launch ready, ...).
 */
public class ActionEvent extends BaseEvent {
}

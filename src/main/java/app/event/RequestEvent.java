/*
 * Subclass of BaseEvent with no members of its own, extended by request events such as NamedEvent.
 */
package app.event;

import com.baidu.mapframework.common.beans.BaseEvent;

public class RequestEvent extends BaseEvent {

}

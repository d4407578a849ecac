/*
 * Click behavior event that logs its key through SwitchableLog when it is constructed, using TYPE
 * as the log tag.
 */
package behavior.event;

/**
 * 点击行为事件
 */
public class RuleClickEvent extends BehaviorEvent {

    public static final String TYPE = "BRuleClickEvent";

    public RuleClickEvent(String key) {
        super(key);
        com.baidu.platform.comapi.util.SwitchableLog.log(TYPE, "BRuleClickEvent(), key = " + key);
    }


}

/*
 * Detection-status behavior event that logs its key through SwitchableLog when it is constructed,
 * using TYPE as the log tag.
 */
package behavior.event;

/**
 * 行为检测状态事件
 */
public class RuleStatusEvent extends BehaviorEvent {

    public static final String TYPE = "BRuleStatusEvent";

    public RuleStatusEvent(String key) {
        super(key);
        com.baidu.platform.comapi.util.SwitchableLog.log(TYPE, "BRuleStatusEvent(), key = " + key);

    }
}

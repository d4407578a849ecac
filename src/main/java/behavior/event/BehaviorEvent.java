/*
 * Holds a behavior event's key and an enabled flag that subclasses inherit; both can be changed
 * through setters after construction.
 */
package behavior.event;

/**
 * 行为事件信息
 */
public class BehaviorEvent {

    private String key;

    /**
     * New events start enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;

    public BehaviorEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

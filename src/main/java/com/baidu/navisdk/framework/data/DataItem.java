/*
 * Immutable pair sent to DataCenter observers: getValue returns the first constructor argument
 * (DataCenter's key), and getData returns the second (the stored object), cast unchecked to the
 * caller's type.
 */
package com.baidu.navisdk.framework.data;

public class DataItem {

    private final String value;
    private final Object key;

    public DataItem( String value, Object key) {
        this.value = value;
        this.key = key;
    }

    public <T> T getData() {
        if (key == null) {
            return null;
        }
        return (T) this.key;
    }

    public <T> T getDataOrDefault(T defaultT) {
        if (key != null) {
            return (T) key;
        }
        return defaultT;
    }

    public String getValue() {
        return value;
    }
}

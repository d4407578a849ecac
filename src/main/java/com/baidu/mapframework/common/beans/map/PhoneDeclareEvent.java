/*
 * Immutable; the answer is fixed at construction and read from the public final field isArgee.
 */
package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * The user answered the phone declaration; isArgee tells whether it was agreed.
 */
public class PhoneDeclareEvent extends BaseEvent {

    public final boolean isArgee;

    public PhoneDeclareEvent(boolean isArgee) {
        this.isArgee = isArgee;
    }
}

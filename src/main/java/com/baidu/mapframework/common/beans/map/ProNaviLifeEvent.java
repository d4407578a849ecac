/*
 * BaseEvent subtype whose public event field holds a page lifecycle code: 1 for entering, 2 for
 * exiting; any int is accepted.
 */
package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

public class ProNaviLifeEvent extends BaseEvent {

    public static final int EVENT_ENTER_PAGE = 1;
    public static final int EVENT_EXIT_PAGE = 2;

    public int event;

    public ProNaviLifeEvent(int event) {
        this.event = event;
    }
}

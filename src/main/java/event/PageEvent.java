/*
 * Passes the page id unchanged to the BaseEvent constructor.
 */
package event;

import com.baidu.navisdk.comapi.base.BaseEvent;

/**
 * 路线结果页加载数据时发出，code 为页面 id
 */
public class PageEvent extends BaseEvent {

    public PageEvent(int pageId) {
        super(pageId);
    }
}

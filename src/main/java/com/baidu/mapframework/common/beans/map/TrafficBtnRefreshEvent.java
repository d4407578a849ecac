/*
 * BaseEvent subtype with one public flag, showButDoNotChangeConfig, which is true from the
 * no-argument constructor and otherwise takes the given value.
 */
package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

public class TrafficBtnRefreshEvent extends BaseEvent {
    public boolean showButDoNotChangeConfig = true;

    public TrafficBtnRefreshEvent () {
        // Repeats the field initializer, so this form always yields true.
        this.showButDoNotChangeConfig = true;
    }
    /**
     *
     * @param showButDoNotChangeConfig 为true时配置文件不对isCheck进行修改
     */
    public TrafficBtnRefreshEvent (boolean showButDoNotChangeConfig) {
        this.showButDoNotChangeConfig = showButDoNotChangeConfig;
    }
}

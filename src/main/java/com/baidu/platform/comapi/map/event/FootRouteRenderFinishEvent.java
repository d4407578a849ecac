/*
 * Plain data holder: both lists are public, raw-typed and stay null until the poster assigns them.
 */
package com.baidu.platform.comapi.map.event;

import java.util.List;

/**
 * 步行路线绘制完成：带禁行点与逆行点的列表
 */
public class FootRouteRenderFinishEvent {
    public List mBannedPointList;
    public List mRetrogradePointList;
}

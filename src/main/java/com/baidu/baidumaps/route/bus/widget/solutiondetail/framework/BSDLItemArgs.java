/*
 * Plain carrier of mutable public fields that holds everything one solution-detail list item needs
 * to render. A caller fills it and passes it to BSDLItemGenerator.generateBSDLItem and to
 * BSDLItemBase.update; unset fields keep their Java defaults.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail.framework;

import android.content.Context;

import com.baidu.baidumaps.route.bus.bean.BusSolutionDetailListItemBean;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.BSDLBusItemAssistant;

public class BSDLItemArgs {
    public String mRedisKey;
    public int mPosition;
    public BSDLItemListener mItemListener;
    public Context mContext;
    public boolean mIsScreenshot;
    public boolean mIsFromInterCity;
    public BusSolutionDetailListItemBean mBean;
    public int mRouteIndex;
    public BSDLBusItemAssistant mBusItemAssistant;
    public int mSourceType;
    public boolean mIsCrossFinalGroup;

}

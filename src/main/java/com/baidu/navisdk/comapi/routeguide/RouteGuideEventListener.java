/*
 * Declares the narrower route-guide callback set: a subset of the numbered events of
 * RouteGuideFullListener, each delivered as an android.os.Message. RouteGuideListenerProxy wraps
 * an implementation of this interface and forwards to it just these events, dropping every other
 * one.
 */
package com.baidu.navisdk.comapi.routeguide;

import android.os.Message;

public interface RouteGuideEventListener {
    void onGuideEvent1(Message msg);

    void onGuideEvent3(Message msg);

    void onGuideEvent5(Message msg);

    void onGuideEvent7(Message msg);


    /**
     * Numbers 8 through 19 are skipped, so the full listener's events in that range never reach an
     * implementation of this interface through the proxy.
     */
    void onGuideEvent20(Message msg);

    void onGuideEvent26(Message msg);

    void onGuideEvent27(Message msg);
    
    void onGuideEvent28(Message msg);
    
    void onGuideEvent30(Message msg);
    
    void onGuideEvent32(Message msg);
    
    void onGuideEvent34(Message msg);

    void onGuideEvent36(Message msg);
    
    void onGuideEvent38(Message msg);
    
    void onGuideEvent40(Message msg);
    
    void onGuideEvent42(Message msg);
    
    void onGuideEvent44(Message msg);
    
    void onGuideEvent46(Message msg);
    
    void onGuideEvent48(Message msg);
    
    void onGuideEvent50(Message msg);
    
    void onGuideEvent52(Message msg);
    
    void onGuideEvent54(Message msg);
    
    void onGuideEvent56(Message msg);
    
    void onGuideEvent58(Message msg);
    
    void onGuideEvent60(Message msg);
    
    void onGuideEvent62(Message msg);
    
    void onGuideEvent64(Message msg);
    
    void onGuideEvent66(Message msg);
    
    void onGuideEvent68(Message msg);
    
    void onGuideEvent70(Message msg);
    
    void onGuideEvent74(Message msg);
}

/*
 * Abstract RelativeLayout for the route-result bottom bar. Subclasses build their buttons in
 * init(), refresh them through the update methods from the route preference and the offline,
 * international and back-from-navigation flags, and report each click to actionListener as a
 * BottomBarAction.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;

/**
 * 路线结果页底栏：按钮点击以 BottomBarAction 交给 actionListener
 */
public abstract class AbsRRBottomBar extends RelativeLayout {

    public enum BottomBarAction {
        DEPART_RIGHT_NOW, TO_LIGHT_NAV, TO_COMMUTE, TO_PRO_NAV, REAL_DEPART_TIME, ADD_TO_ASSISTANT
    }

    /**
     * Gets one BottomBarAction per button click; subclasses decide when to call it.
     */
    public interface ActionListener {
        void onAction(BottomBarAction action);
    }

    protected ActionListener actionListener;

    /**
     * The three constructors mirror View's, so the bar can be built in code or inflated from XML;
     * none of them calls init(), which is left to the caller.
     */
    public AbsRRBottomBar(Context context) {
        super(context);
    }

    public AbsRRBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsRRBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void init();

    public abstract boolean clickProNavButton();

    public abstract void update(RoutePreferType preferType, boolean isOffline, boolean isInternational,
                                boolean isBackFromProNavOrLightNav);

    /**
     * Takes the same inputs as update plus a guide type, whose handling is left to subclasses.
     */
    public abstract void updateWithGuideType(RoutePreferType preferType, boolean isOffline, boolean isInternational,
                                             boolean isBackFromProNavOrLightNav, int guideType);
}

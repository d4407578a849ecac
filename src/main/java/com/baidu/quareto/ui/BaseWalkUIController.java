/*
 * Abstract base for a walking-navigation UI module. It holds the current UI mode bits, a building,
 * a floor and an AR entry-tip flag. Subclasses supply the mode switching, POI search and guide
 * display, rerouting, quitting and access to the panel and scene views.
 */
package com.baidu.quareto.ui;

import android.widget.RelativeLayout;

import com.baidu.walknavi.ui.subui.UIPanel;
import com.baidu.wnplatform.ui.NaviUiModule;

/**
 * @ClassName: BaseWalkUIController
 */
public abstract class BaseWalkUIController extends NaviUiModule {
    /**
     * 记录当前mode
     */
    public int mUiMode;

    public String mBuilding;

    public String mFloor;

    public boolean mEnterArCauseEntryTipFlag = false;

    /**
     * Only the 2 bit is tested, so mode 6 (binary 110) counts as AR while mode 5 (binary 101) does
     * not.
     */
    public boolean isArUiMode() {
        // bit 2 of the ui mode marks the AR mode
        return (mUiMode & 2) == 2;
    }

    public abstract void switchQuareToMode(int mNaviNodes, boolean from);

    public abstract void searchPoiFirst(String uid, String strSearchKey, String strBound);

    public abstract void showPoiGuideLayout(boolean strSearchKey);

    public abstract void changeEndReRoute();

    public abstract void quitByDis();

    public abstract UIPanel getUIPanel();

    public abstract RelativeLayout getScenceFartherView();
}

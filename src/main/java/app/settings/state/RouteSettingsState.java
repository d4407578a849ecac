/*
 * Observable holder of a route-settings item's flags and pixel sizes. The active, highlighted and
 * selected setters act only on a real change and, when asked to notify, call setChanged first,
 * because Observable ignores notifyObservers unless it has been marked changed. setVisible never
 * notifies. Pixel sizes are converted from dp through ScreenMetrics.
 */
package app.settings.state;

import com.baidu.navisdk.util.common.ScreenMetrics;

import app.routeresult2.RouteResultPageModelManager;

import java.util.Observable;

public class RouteSettingsState extends Observable {

    private boolean active;
    private int cachedSetting50;
    private int cachedSetting53;
    private int cachedSettingT;
    /**
     * Holds the result of whichever of fetchSettingW or fetchSettingX ran last, or a value stored
     * directly by setLastSettingValue.
     */
    private int lastSettingValue;
    private boolean selected = false;


    private boolean highlighted = false;
    private boolean visible = true;

    public int fetchSettingW() {
        // Unlike the cached getters, this converts again on every call.
        lastSettingValue = ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.GAP_SIX);
        return lastSettingValue;
    }

    public int fetchSettingX() {
        lastSettingValue = ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.GAP_TEN);
        return lastSettingValue;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getCachedSetting50X() {
        // A value of 0 or less means unset and triggers a conversion. If dip2px(50) returns 100,
        // that 100 is returned on later calls until setCachedSetting50 stores 0 or less, which
        // forces a fresh conversion.
        if (cachedSetting50 <= 0) {
            cachedSetting50 = ScreenMetrics.getInstance().dip2px(50);
        }
        return cachedSetting50;
    }

    public int getCachedSetting53() {
        if (cachedSetting53 <= 0) {
            cachedSetting53 = ScreenMetrics.getInstance().dip2px(53);
        }
        return cachedSetting53;
    }

    public int getCachedSettingT() {
        if (cachedSettingT <= 0) {
            cachedSettingT = ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.HANDLE_HEIGHT);
        }
        return cachedSettingT;
    }

    /**
     * Passing the current value again does nothing, so observers never hear of a non-change; with
     * notify false, the field still changes but no observer is told.
     */
    public void setActive(boolean active, boolean notify) {
        if (this.active != active) {
            this.active = active;
            if (notify) {
                setChanged();
                notifyObservers();
            }
        }
    }

    public void setCachedSetting50(int cachedSetting50) {
        this.cachedSetting50 = cachedSetting50;
    }

    public void setCachedSetting53(int cachedSetting53) {
        this.cachedSetting53 = cachedSetting53;
    }

    public void setCachedSettingT(int cachedSettingT) {
        this.cachedSettingT = cachedSettingT;
    }

    public void setHighlighted(boolean highlighted, boolean notify) {
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            if (notify) {
                setChanged();
                notifyObservers();
            }
        }
    }

    public void setLastSettingValue(int settingValue) {
        this.lastSettingValue = settingValue;
    }

    public void setSelectedState(boolean selected, boolean notify) {
        if (this.selected != selected) {
            this.selected = selected;
            if (notify) {
                setChanged();
                notifyObservers();
            }
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

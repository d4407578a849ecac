/*
 * Keeps the car icon's screen offsets for normal and light navigation, plus active, visible and
 * full-screen flags, in one instance shared through getInstance. Offsets are loaded lazily from
 * BNSettingManager on the first get and written back to it by the setters, so after any set call
 * the cached fields and the stored settings hold the same pair. The flags live only in memory.
 */
package app.norromex;

import com.baidu.navisdk.comapi.setting.BNSettingManager;

public class CarIconOffsetManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CarIconOffsetManager mInstance = null;
    private boolean active = false;
    private boolean visible = false;
    private int lightOffsetX = 0;
    private int lightOffsetY = 0;
    private int offsetX = 0;
    private int offsetY = 0;
    private boolean fullScreen = false;

    private CarIconOffsetManager() {
    }

    public static CarIconOffsetManager getInstance() {
        if (null == mInstance) {
            synchronized (CarIconOffsetManager.class) {
                mInstance = new CarIconOffsetManager();
            }
        }
        return mInstance;
    }

    public int getLightOffsetX() {
        // Zero means the value has not been loaded yet, so a stored offset of 0 is read from the
        // settings again on every call. Index 0 of the stored pair is x and index 1 is y, and the
        // Y getters below follow the same rule.
        if (lightOffsetX == 0) {
            lightOffsetX = BNSettingManager.getCarIconOffsetForLightNavi()[0];
        }
        return lightOffsetX;
    }

    public int getOffsetX() {
        if (offsetX == 0) {
            offsetX = BNSettingManager.getCarIconOffsetForNavi()[0];
        }
        return offsetX;
    }

    public int getLightOffsetY() {
        if (lightOffsetY == 0) {
            lightOffsetY = BNSettingManager.getCarIconOffsetForLightNavi()[1];
        }
        return lightOffsetY;
    }

    public int getOffsetY() {
        if (offsetY == 0) {
            offsetY = BNSettingManager.getCarIconOffsetForNavi()[1];
        }
        return offsetY;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLightIconOffset(int x, int y) {
        this.lightOffsetX = x;
        this.lightOffsetY = y;
        BNSettingManager.setCarIconOffsetForLightNavi(x, y);
    }

    public void setIconOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        BNSettingManager.setCarIconOffsetForNavi(x, y);
    }

    public void setFullScreen(boolean status) {
        this.fullScreen = status;
    }

    public void release() {

    }

}

/*
 * Holds one operate entry: its icon, its jump target and its flags, filled through setters and
 * read by the presenter and the view. Fields start at Java defaults, so a fresh instance has icon
 * type 0 and jump type 0 and is disabled. A disabled entry is never shown, and toString exists for
 * the debug logs.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OperateInfo {

    public static final int ICON_TYPE_0 = 0;
    /**
     * Type 1 makes the view play the icon through an animated target limited to animCount loops;
     * any other value is loaded as a plain image.
     */
    public static final int ICON_TYPE_1 = 1;

    /**
     * 跳转类型
     */

    public static final int JUMP_TYPE_0 = 0;
    /**
     * Type 0 opens jumpUrl as a web page with the params appended, type 1 opens it as an API
     * scheme, and other values open nothing.
     */
    public static final int JUMP_TYPE_1 = 1;
    private String id;
    private int iconType;
    private String desc;
    private String iconUrl;
    private int animCount;
    private int jumpType;
    private String jumpUrl;
    private int updateInterval;
    /**
     * Must be true for the presenter to mark the button available.
     */
    private boolean isEnabled;
    /**
     * When true, the view keeps the button hidden until its idss flag is set.
     */
    private boolean dependsOnIdss;

    public int getAnimCount() {
        return animCount;
    }

    public String getDesc() {
        return desc;
    }

    public int getIconType() {
        return iconType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    public void setAnimCount(int animCount) {
        this.animCount = animCount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isDependsOnIdss() {
        return dependsOnIdss;
    }

    public void setDependsOnIdss(boolean dependsOnIdss) {
        this.dependsOnIdss = dependsOnIdss;
    }

    @Override
    public String toString() {
        return "OperateInfo{" +
                "id='" + id + '\'' +
                "desc='" + desc + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconType=" + iconType +
                ", animCount=" + animCount +
                ", jumpType=" + jumpType +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", updateInterval=" + updateInterval +
                ", isEnable=" + isEnabled +
                ", dependsOnIdss=" + dependsOnIdss +
                '}';
    }

    /**
     * 跳转类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JumpType {
    }

    /**
     * 图标类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IconType {
    }
}

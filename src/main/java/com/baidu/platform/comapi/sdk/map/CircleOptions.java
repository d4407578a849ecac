package com.baidu.platform.comapi.sdk.map;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.platform.comapi.sdk.mapapi.model.LatLng;

/**
 * Collects circle settings and copies them into a new CircleOverlay on each build(). Setter calls
 * after build() do not change an overlay already built.
 */
public final class CircleOptions extends OverlayOptions {

    private static final String TAG = "d";

    private LatLng center;
    private int radius;
    private Stroke stroke;
    /**
     * Defaults: black stroke colour, visible, zIndex 0, radius 0, no stroke. The center stays null
     * until setCenter is called.
     */
    private int strokeColor = Color.BLACK;

    int zIndex;
    boolean visible = true;
    Bundle extraInfo;

    @Override
    public SDKOverlay build() {
        // Each build() returns a separate overlay carrying the current option values.
        CircleOverlay circle = new CircleOverlay();
        circle.visible = visible;
        circle.zIndex = zIndex;
        circle.extraInfo = extraInfo;
        circle.strokeColor = strokeColor;
        circle.center = center;
        circle.radius = radius;
        circle.stroke = stroke;
        return circle;
    }

    /**
     * 设置圆心
     *
     * @param center 圆心坐标
     * @return CircleOptions 实例
     */
    public CircleOptions setCenter(LatLng center) {
        // Only the center is checked for null; the other setters accept any value.
        if (center == null) {
            throw new IllegalArgumentException("circle center can not be null");
        }

        this.center = center;
        return this;
    }

    /**
     * 设置可扩展参数
     * 用户可以存一些自定义数据
     *
     * @param extraInfo 可扩展的参数
     * @return CircleOptions 实例
     */
    public CircleOptions setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    /**
     * 设置圆的描边颜色
     *
     * @param strokeColor 描边颜色
     * @return CircleOptions 实例
     */
    public CircleOptions setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    /**
     * 获取圆心坐标点
     *
     * @return 圆心坐标点
     */
    public LatLng getCenter() {
        return center;
    }

    /**
     * 获取额外的自定数据信息
     *
     * @return Bundle 额外的自定数据信息
     */
    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /**
     * 获取描边颜色
     *
     * @return 描边颜色
     */
    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * 获取圆的半径
     *
     * @return 圆的半径
     */
    public int getRadius() {
        return radius;
    }

    /**
     * 获取描边
     *
     * @return 描边
     */
    public Stroke getStroke() {
        return stroke;
    }

    /**
     * 获取圆所在图层的zIndex值
     *
     * @return 圆所在图层的值
     */
    public int getZIndex() {
        return zIndex;
    }

    /**
     * 获取覆盖物可见性
     *
     * @return 覆盖物可见性
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * 设置圆的半径
     *
     * @param radius 半径
     * @return CircleOptions 实例
     */
    public CircleOptions setRadius(int radius) {
        // No range check is made, so zero or negative values are passed through to the overlay.
        this.radius = radius;
        return this;
    }

    /**
     * 设置描边宽，颜色
     *
     * @param stroke 描边
     * @return CircleOptions 实例
     */
    public CircleOptions setStroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    /**
     * 设置覆盖物可见性
     *
     * @param visible 可见性
     * @return CircleOptions 实例
     */
    public CircleOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * 设置圆所在图层的zIndex
     *
     * @param zIndex 指定图层的值
     * @return CircleOptions 实例
     */
    public CircleOptions setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

}

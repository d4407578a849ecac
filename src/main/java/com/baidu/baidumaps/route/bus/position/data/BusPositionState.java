/*
 * Holds a mutable snapshot of a position on a bus route, plus static helpers that compare two
 * snapshots. setSelected and setReversed record whether their latest call changed the value, and
 * isSamePosition treats those flags on the second argument as a difference. copyFrom builds a new
 * point and route bean but shares the routeCopy reference. setRouteCopy and getRouteCopy are the
 * only synchronized members, and they guard routeCopy alone.
 */
package com.baidu.baidumaps.route.bus.position.data;

import com.baidu.baidumaps.route.bus.bean.BusStationInfo;
import com.baidu.platform.comapi.basestruct.Point;

/**
 * 公交地图状态
 */
public class BusPositionState {

    private int index;            //索引
    private int type;             //类型
    /**
     * Stays -1 until setStationIndex is called.
     */
    private int stationIndex = -1;    //站点索引

    private boolean transfer;          //是否为换乘路段
    private boolean hidden;            //是否当前不可见点
    private boolean selected = false;          //是否当前选中点
    /**
     * Describes only the most recent setSelected call, not any earlier change.
     */
    private boolean selectedChanged = false;   //selected是否发生变化
    private BusStationInfo routeCopy;
    private int order;            //站序
    private Point point;             //位置
    private boolean walking;           //是否在步行段
    private boolean arrived;           //是否已到达
    private boolean passed;            //是否已经经过
    private boolean reversed = false;         //线路是否翻转
    /**
     * Exposed through isDirty; like selectedChanged, it reflects only the last setReversed call.
     */
    private boolean reversedChanged = false;  //reversed是否发生了变化

    private int walkDuration;              //步行时长
    private int lineIndex;
    private BusStationInfo routeBean;           //所属的公交信息
    private int startIndex, endIndex, distance, duration;
    private int stepCount;
    private int lastIndex;//前一个index

    /**
     * The comparison is asymmetric: the dirty and selection-changed flags are checked on bpsB
     * only. Example: two states with equal fields, where bpsB just had setReversed flip its value,
     * return false; calling setReversed again with the same value clears the flag, and then they
     * match. Both null counts as the same and one null as different.
     */
    public static boolean isSamePosition(BusPositionState bpsA, BusPositionState bpsB) {
        if (bpsA == null && bpsB == null) {
            return true;
        }

        if (bpsA == null || bpsB == null) {
            return false;
        }

        return bpsA.getIndex() == bpsB.getIndex()
                && bpsA.getType() == bpsB.getType()
                && bpsA.getLineIndex() == bpsB.getLineIndex()
                && bpsA.getWalkDuration() == bpsB.getWalkDuration()
                && bpsA.getDistance() == bpsB.getDistance()
                && bpsA.isReversed() == bpsB.isReversed()
                && !bpsB.isDirty()
                && !bpsB.isSelectedChanged();
    }

    /**
     * Checks whether two states fall within the same riding or walking segment; both null counts
     * as the same and one null as different.
     */
    public static boolean isSameSegment(BusPositionState bpsA, BusPositionState bpsB) {
        //是否为同一个驾驶段或步行段内
        if (bpsA == null && bpsB == null) {
            return true;
        }

        if (bpsA == null || bpsB == null) {
            return false;
        }

        int typeA = bpsA.getType();
        int typeB = bpsB.getType();

        //类型3时需两者均为该类型且为同一站点
        if (typeA == 3
                || typeB == 3) {

            return typeA == 3
                    && typeB == 3
                    && bpsA.getIndex() == bpsB.getIndex()
                    && bpsA.isWalking() == bpsB.isWalking()
                    && bpsA.isTransfer() == bpsB.isTransfer()
                    && BusStationInfo.isSameStop(bpsA.routeBean, bpsB.routeBean);
        }

        // Outside type 3, type is not compared, so types 1 and 2 with equal index, walking and
        // transfer count as the same segment.
        return bpsA.getIndex() == bpsB.getIndex()
                && bpsA.isWalking() == bpsB.isWalking()
                && bpsA.isTransfer() == bpsB.isTransfer();
    }

    public boolean isDirty() {
        return reversedChanged;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Setting the current value again resets selectedChanged to false. Example: setSelected(true)
     * twice leaves the flag true after the first call and false after the second.
     */
    public void setSelected(boolean selected) {
        if (this.selected == selected) {
            selectedChanged = false;
            return;
        }

        selectedChanged = true;
        this.selected = selected;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setWalking(boolean walking) {
        this.walking = walking;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    /**
     * Same change tracking as setSelected; the flag is what isDirty reports.
     */
    public void setReversed(boolean reversed) {
        if (this.reversed == reversed) {
            reversedChanged = false;
            return;
        }

        reversedChanged = true;
        this.reversed = reversed;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public void setWalkDuration(int walkDuration) {
        this.walkDuration = walkDuration;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public void setRouteBean(BusStationInfo routeBean) {
        this.routeBean = routeBean;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setStationIndex(int stationIndex) {
        this.stationIndex = stationIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    /**
     * Clears the field first, so a null argument leaves it null. Otherwise it stores a new
     * BusStationInfo filled through copyFrom rather than the argument itself.
     */
    public synchronized void setRouteCopy(BusStationInfo routeCopy) {
        this.routeCopy = null;

        if (routeCopy != null) {
            this.routeCopy = new BusStationInfo();
            this.routeCopy.copyFrom(routeCopy);
        }
    }

    /**
     * 拷贝，routeCopy只复制引用
     */
    public BusPositionState copyFrom(BusPositionState bps) {
        // A null source, or a source without a point, leaves this state untouched; the method
        // returns this in every case so calls can be chained.
        if (bps == null || bps.point == null) {
            return this;
        }

        // A new Point is built from the source's double coordinates, so moving the source point
        // later does not affect this copy.
        this.point = new Point(bps.point.getDoubleX(), bps.point.getDoubleY());
        this.index = bps.index;
        this.type = bps.type;
        this.stationIndex = bps.stationIndex;
        this.order = bps.order;
        this.walking = bps.walking;
        this.transfer = bps.transfer;
        // When the source has no routeBean, this state keeps its own earlier routeBean instead of
        // clearing it.
        if (bps.routeBean != null) {
            this.routeBean = new BusStationInfo();
            this.routeBean.copyFrom(bps.routeBean);
        }
        this.startIndex = bps.startIndex;
        this.endIndex = bps.endIndex;
        this.distance = bps.distance;
        this.duration = bps.duration;
        this.walkDuration = bps.walkDuration;
        this.stepCount = bps.stepCount;
        this.lineIndex = bps.lineIndex;
        this.arrived = bps.arrived;
        this.passed = bps.passed;
        // The value and its change flag are copied directly, bypassing setReversed, so the copy
        // reports the same dirty state as the source.
        this.reversed = bps.reversed;
        this.reversedChanged = bps.reversedChanged;
        this.lastIndex = bps.lastIndex;
        // Only the reference is shared, so the copy and the source point at the same
        // BusStationInfo.
        this.routeCopy = bps.routeCopy;
        this.selected = bps.selected;
        this.selectedChanged = bps.selectedChanged;
        this.hidden = bps.hidden;

        return this;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public int getDistance() {
        return this.distance;
    }

    public int getOrder() {
        return this.order;
    }

    public Point getPoint() {
        return this.point;
    }

    public int getWalkDuration() {
        return this.walkDuration;
    }

    public int getLineIndex() {
        return this.lineIndex;
    }

    public BusStationInfo getRouteBean() {
        return this.routeBean;
    }

    public int getIndex() {
        return this.index;
    }

    public int getType() {
        return this.type;
    }

    public int getStepCount() {
        return this.stepCount;
    }

    /**
     * 站点索引
     */
    public int getStationIndex() {
        return this.stationIndex;
    }

    public int getLastIndex() {
        return this.lastIndex;
    }

    public synchronized BusStationInfo getRouteCopy() {
        return this.routeCopy;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSelectedChanged() {
        return selectedChanged;
    }

    public boolean isTransfer() {
        return transfer;
    }

    public boolean isArrived() {
        return this.arrived;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isWalking() {
        return walking;
    }

    public boolean isPassed() {
        return passed;
    }

    public boolean isReversed() {
        return this.reversed;
    }
}

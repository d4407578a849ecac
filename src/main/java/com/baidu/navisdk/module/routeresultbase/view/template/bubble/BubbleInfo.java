/*
 * Holds one map bubble for a route: its style type, up to two texts, two image keys and a map
 * point, plus active, expanded and visible flags. createWithSuffix builds it from a BubbleData
 * message. It turns numeric image ids into string keys and calls the image loader's cancelLoad for
 * each key. It takes at most the first two content entries as UTF-8 strings and converts the point
 * through CoordTransform.gcj02ToBd09mc. BubbleOverlayManager reads the type, point, indexes and
 * first text to build overlay items.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.bubble;

import android.os.BaseBundle;

import com.baidu.entity.pb.BubbleData;
import com.baidu.entity.pb.IdssPoint;
import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;
import com.baidu.navisdk.util.common.CoordTransform;

import geo.DoubleGeoPoint;

public class BubbleInfo {
    private int type; //气泡样式type
    private boolean active;
    private boolean expanded;
    private boolean visible;

    /**
     * BubbleOverlayManager writes these two into each overlay item's snippet as
     * "routeIndex,index".
     */
    private int routeIndex;
    private int index;

    private DoubleGeoPoint point;
    private String imageId;
    private String imageId2;
    private String firstContent;
    private String secondContent;

    /**
     * Factory for callers that need no suffix on the image keys.
     */
    public static  BubbleInfo create(BubbleData data, int routeIndex, int index) {
       return createWithSuffix(data, routeIndex, index, "");
    }

    public static  BubbleInfo createWithSuffix(BubbleData data, int routeIndex, int index, String suffix) {
        BubbleInfo info = new BubbleInfo();
        info.routeIndex = routeIndex;
        info.index = index;
        info.type = data.getType();
        // Any non-zero expand value counts as expanded. active and visible stay false until the
        // caller sets them.
        info.expanded = data.getExpand() != 0;
        // An image id of 0 leaves the key null; otherwise the key is the id plus the suffix, so id
        // 12 with suffix "_n" gives "12_n".
        if (data.getImageId() != 0) {
            info.imageId = data.getImageId() + suffix;
            IntelliDriveImageLoader.getInstance().cancelLoad(info.imageId);
        }
        if (data.getImageId2() != 0) {
            info.imageId2 = data.getImageId2() + suffix;
            IntelliDriveImageLoader.getInstance().cancelLoad(info.imageId2);
        }
        // Only the first two contents are kept. With one entry secondContent stays null, and with
        // none both texts stay null.
        if (data.getContentsCount() > 0) {
            info.firstContent = data.getContents(0).toStringUtf8();
            if (data.getContentsCount() > 1) {
                info.secondContent = data.getContents(1).toStringUtf8();
            }
        }
        // Without a point the field stays null. Otherwise the converted bundle's MCx and MCy are
        // read as ints and stored through setIntX and setIntY.
        if (data.hasPoint()) {
            IdssPoint idssPoint = data.getPoint();
            BaseBundle bundle = CoordTransform.gcj02ToBd09mc(idssPoint.getX(), idssPoint.getY());
            int mcX = bundle.getInt("MCx");
            int mcY = bundle.getInt("MCy");
            info.point = new DoubleGeoPoint();
            info.point.setIntX(mcX);
            info.point.setIntY(mcY);
        }
        return info;
    }

    public String getFirstContent() {
        return firstContent;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageId2() {
        return imageId2;
    }

    public int getIndex() {
        return index;
    }

    public DoubleGeoPoint getPoint() {
        return point;
    }

    public String getSecondContent() {
        return secondContent;
    }

    public int getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPoint(DoubleGeoPoint point) {
        this.point = point;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The output leaves out routeIndex, imageId2, active and visible.
     */
    @Override
    public String toString() {
        return "BNBubbleData{" +
                "type=" + type +
                ", index=" + index +
                ", point=" + point +
                ", expand=" + expanded +
                ", imageId=" + imageId +
                ", firstContent='" + firstContent + '\'' +
                ", secondContent='" + secondContent + '\'' +
                '}';
    }
}

/*
 * Computes a MapBound rectangle that encloses a car, indoor or walking route. Each route method
 * goes through the route's steps and builds a ComplexPt from each step's path list with
 * ComplexPt.createComplexPt. The first usable step sets both corners; each later step lowers the
 * lower-left corner and raises the upper-right corner with min and max. The walking variant may
 * convert corners with CoordinateUtilEx, depending on the plan's spath type, and then adds the
 * start and end points through expandBound. When the walking plan has no outdoor steps, it hands
 * off to the indoor variant.
 */
package com.baidu.baidumaps.route.util;

import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.IndoorNavi;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;

import java.util.List;

public class RouteBoundsUtil {

    /**
     * Divisor applied to integer corner coordinates before they go to Coordinate_encryptEx as
     * floats, e.g. 11639000 / 100000 gives 116.39f.
     */
    public static final int COORD_SCALE = 100000;

    /**
     * Takes its steps from CarRouteUtils.getCarSteps(index) and skips null steps. If no step
     * yields a ComplexPt, the MapBound comes back exactly as constructed.
     */
    public static MapBound getCarRouteBound(int index) {
        List<Cars.Content.Steps> steps = CarRouteUtils.getCarSteps(index);
        MapBound mapBound = new MapBound();
        boolean isBoundInited = false;
        for (int i = 0; i < steps.size(); i++) {
            if (null == steps.get(i)) continue;
            ComplexPt complexPt = ComplexPt
                    .createComplexPt(steps.get(i).getSpathList());
            // The flag makes the first usable step copy its corners instead of taking min/max
            // against the fresh MapBound's constructed values, which would otherwise leak into the
            // result.
            if (!isBoundInited && null != complexPt) {
                mapBound.leftBottomPt.setIntX(complexPt.mLL.getIntX());
                mapBound.leftBottomPt.setIntY(complexPt.mLL.getIntY());
                mapBound.rightTopPt.setIntX(complexPt.mRu.getIntX());
                mapBound.rightTopPt.setIntY(complexPt.mRu.getIntY());
                isBoundInited = true;
            } else if (null != complexPt) {
                // Merge example: bound LL(100,200) RU(300,400) and step LL(50,250) RU(350,380)
                // give LL(50,200) RU(350,400).
                mapBound.leftBottomPt
                        .setIntX(Math.min(mapBound.leftBottomPt.getIntX(),
                                complexPt.mLL.getIntX()));
                mapBound.leftBottomPt
                        .setIntY(Math.min(mapBound.leftBottomPt.getIntY(),
                                complexPt.mLL.getIntY()));
                mapBound.rightTopPt
                        .setIntX(Math.max(mapBound.rightTopPt.getIntX(),
                                complexPt.mRu.getIntX()));
                mapBound.rightTopPt
                        .setIntY(Math.max(mapBound.rightTopPt.getIntY(),
                                complexPt.mRu.getIntY()));
            }
        }

        return mapBound;
    }

    /**
     * Returns null only for a null plan. Only the first IndoorNavi is used, and with no steps a
     * fresh, unfilled MapBound is returned rather than null.
     */
    public static MapBound getIndoorRouteBound(WalkPlan walkPlan) {

        if (null == walkPlan) {
            return null;
        }

        List<IndoorNavi> naviList = WalkPlanHelper.getIndoorNavis(walkPlan);
        // A null or empty navi list passes null on to WalkPlanHelper.getNaviSteps.
        IndoorNavi indoorNavi = (naviList == null || naviList.size() == 0) ? null : naviList.get(0);

        MapBound mapBound = new MapBound();

        List<IndoorNavi.Routes.Legs.Steps> steps = WalkPlanHelper.getNaviSteps(indoorNavi);
        if (null != steps && steps.size() > 0) {
            boolean isBoundInited = false;
            for (int i = 0; i < steps.size(); i++) {
                ComplexPt complexPt = ComplexPt
                        .createComplexPt(steps.get(i).getSpathList());
                // A step is skipped when its ComplexPt or either corner is missing, so one bad
                // step cannot blank the bound.
                if (null == complexPt || null == complexPt.mLL || null == complexPt.mRu) {
                    continue;
                }
                Point llPoint = new Point(complexPt.mLL.getIntX(), complexPt.mLL.getIntY());
                Point ruPoint = new Point(complexPt.mRu.getIntX(), complexPt.mRu.getIntY());
                if (!isBoundInited) {
                    mapBound.leftBottomPt.setIntX(llPoint.getIntX());
                    mapBound.leftBottomPt.setIntY(llPoint.getIntY());
                    mapBound.rightTopPt.setIntX(ruPoint.getIntX());
                    mapBound.rightTopPt.setIntY(ruPoint.getIntY());
                    isBoundInited = true;
                } else {
                    // Same min/max merge as the car variant, written with ternaries: the
                    // lower-left corner keeps the smaller values and the upper-right keeps the
                    // larger.
                    mapBound.leftBottomPt
                            .setIntX(mapBound.leftBottomPt.getIntX() < llPoint.getIntX() ? mapBound.leftBottomPt
                                    .getIntX() : llPoint.getIntX());
                    mapBound.leftBottomPt
                            .setIntY(mapBound.leftBottomPt.getIntY() < llPoint.getIntY() ? mapBound.leftBottomPt
                                    .getIntY() : llPoint.getIntY());
                    mapBound.rightTopPt
                            .setIntX(mapBound.rightTopPt.getIntX() > ruPoint.getIntX() ? mapBound.rightTopPt
                                    .getIntX() : ruPoint.getIntX());
                    mapBound.rightTopPt
                            .setIntY(mapBound.rightTopPt.getIntY() > ruPoint.getIntY() ? mapBound.rightTopPt
                                    .getIntY() : ruPoint.getIntY());
                }
            }
        }
        return mapBound;
    }

    /**
     * Returns null for a null plan or a plan with zero routes. With no outdoor steps it returns
     * getIndoorRouteBound instead, and that result gets no start/end expansion.
     */
    public static MapBound getWalkRouteBound(WalkPlan walkPlan) {

        if (null == walkPlan) {
            return null;
        }

        if (walkPlan.getRoutesCount() == 0) {
            return null;
        }

        MapBound mapBound = new MapBound();

        List<WalkPlan.Routes.Legs.Steps> steps = WalkPlanHelper.getAllSteps(walkPlan);// get steps

        if (null != steps && steps.size() > 0) {
            boolean isBoundInited = false;
            for (int i = 0; i < steps.size(); i++) {
                ComplexPt complexPt = ComplexPt
                        .createComplexPt(steps.get(i).getSpathList());

                if (null == complexPt || null == complexPt.mLL || null == complexPt.mRu) {
                    continue;
                }

                Point llPoint = null;
                Point ruPoint = null;
                // An absent spath type or type 0 scales the corners and converts them through
                // Coordinate_encryptEx with "gcj02"; type 1 uses the raw integers. Any other type
                // leaves both points null.
                if (walkPlan.getOption().hasSpathType()) {
                    if (walkPlan.getOption().getSpathType() == 0) {
                        llPoint = CoordinateUtilEx.Coordinate_encryptEx((float) complexPt.mLL.getIntX() / COORD_SCALE,
                                (float) complexPt.mLL.getIntY() / COORD_SCALE, "gcj02");
                        ruPoint = CoordinateUtilEx.Coordinate_encryptEx((float) complexPt.mRu.getIntX() / COORD_SCALE,
                                (float) complexPt.mRu.getIntY() / COORD_SCALE, "gcj02");
                    } else if (walkPlan.getOption().getSpathType() == 1) {
                        llPoint = new Point(complexPt.mLL.getIntX(), complexPt.mLL.getIntY());
                        ruPoint = new Point(complexPt.mRu.getIntX(), complexPt.mRu.getIntY());
                    }
                } else {
                    llPoint = CoordinateUtilEx.Coordinate_encryptEx((float) complexPt.mLL.getIntX() / COORD_SCALE, (float) complexPt.mLL.getIntY() / COORD_SCALE, "gcj02");
                    ruPoint = CoordinateUtilEx.Coordinate_encryptEx((float) complexPt.mRu.getIntX() / COORD_SCALE, (float) complexPt.mRu.getIntY() / COORD_SCALE, "gcj02");
                }

                // Drops steps whose spath type matched no branch. If every step is dropped, the
                // bound stays as constructed before the endpoints are folded in.
                if (llPoint == null || ruPoint == null) {
                    continue;
                }
                if (!isBoundInited) {
                    mapBound.leftBottomPt.setIntX(llPoint.getIntX());
                    mapBound.leftBottomPt.setIntY(llPoint.getIntY());
                    mapBound.rightTopPt.setIntX(ruPoint.getIntX());
                    mapBound.rightTopPt.setIntY(ruPoint.getIntY());
                    isBoundInited = true;
                } else {
                    mapBound.leftBottomPt
                            .setIntX(mapBound.leftBottomPt.getIntX() < llPoint.getIntX() ? mapBound.leftBottomPt
                                    .getIntX() : llPoint.getIntX());
                    mapBound.leftBottomPt
                            .setIntY(mapBound.leftBottomPt.getIntY() < llPoint.getIntY() ? mapBound.leftBottomPt
                                    .getIntY() : llPoint.getIntY());
                    mapBound.rightTopPt
                            .setIntX(mapBound.rightTopPt.getIntX() > ruPoint.getIntX() ? mapBound.rightTopPt
                                    .getIntX() : ruPoint.getIntX());
                    mapBound.rightTopPt
                            .setIntY(mapBound.rightTopPt.getIntY() > ruPoint.getIntY() ? mapBound.rightTopPt
                                    .getIntY() : ruPoint.getIntY());
                }
            }
            // add start/end point to map bound
            expandBound(mapBound, WalkPlanHelper.getStartPoint(walkPlan));
            // The start and end points are added after all steps, so the bound covers them as well
            // as every step path.
            expandBound(mapBound, WalkPlanHelper.getEndPoint(walkPlan));
        } else {
            return getIndoorRouteBound(walkPlan);
        }

        return mapBound;
    }

    /**
     * True when the plan, its option or its start is missing, or when the start's spt count is not
     * exactly 2 (a count of 0 or 4 is invalid).
     */
    public static boolean hasInvalidStart(WalkPlan walkPlan) {
        return null == walkPlan
                || null == walkPlan.getOption()
                || null == walkPlan.getOption().getStart()
                || walkPlan.getOption().getStart().getSptCount() != 2;
    }

    /**
     * Grows the bound in place so it includes one point; a point already inside changes nothing.
     * The point must be non-null because its coordinates are read directly. Example: LL(10,10)
     * RU(20,20) with point (25,5) becomes LL(10,5) RU(25,20).
     */
    private static void expandBound(MapBound mapBound, Point point) {
        mapBound.leftBottomPt.setIntX(mapBound.leftBottomPt.getIntX() < point.getIntX() ? mapBound.leftBottomPt
                .getIntX() : point.getIntX());
        mapBound.leftBottomPt.setIntY(mapBound.leftBottomPt.getIntY() < point.getIntY() ? mapBound.leftBottomPt
                .getIntY() : point.getIntY());
        mapBound.rightTopPt.setIntX(mapBound.rightTopPt.getIntX() > point.getIntX() ? mapBound.rightTopPt
                .getIntX() : point.getIntX());
        mapBound.rightTopPt.setIntY(mapBound.rightTopPt.getIntY() > point.getIntY() ? mapBound.rightTopPt
                .getIntY() : point.getIntY());
    }
}

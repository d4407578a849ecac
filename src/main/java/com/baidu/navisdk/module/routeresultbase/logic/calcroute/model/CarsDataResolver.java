/*
 * Turns the parsed route-plan result (the Cars protobuf held by CarDataStore) and engine bundles
 * into the view models of the route result page. The results go into the CalcRouteData,
 * LongDistanceData and RoutePlanModel that the constructor takes from the RouteResultModel.
 * parseCars and parseCarsDetail are the main path: they rewrite the current search nodes from the
 * result, then fill tab, steps, ETA, yellow-tip, prediction and guide-type data, refresh
 * long-distance data when routes and steps exist, and may build per-route recycler adapters. The
 * adapter builders read the steps data back from the shared CalcRouteData, so
 * parseRouteDetailModel must have run first. Dynamic cards join the template cache stored by
 * parseDynamicCardData with those steps, and long-distance lists and meteor data are kept per
 * route index in SparseArrays.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.IdssResponse;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.MeteorInfo;
import com.baidu.navisdk.model.datastruct.MeteorsAllRoute;
import com.baidu.navisdk.model.datastruct.MeteorsSingleRoute;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.eta.CarEtaDataModel;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.LongDistanceData;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.city.CityPassInfo;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.route.MainRoadInfo;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.service.CarPassServiceInfo;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistanceModule;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.MeteorDataChangeListener;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routedetail.RouteDetailItem;
import com.baidu.navisdk.module.routeresultbase.view.template.card.DynamicCard;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.IdssParser;
import com.baidu.navisdk.module.routeresultbase.view.template.model.TemplateDataCache;
import com.baidu.navisdk.module.yellowtips.model.YellowTipsManager;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerContainer;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItemDecor;
import com.baidu.navisdk.ui.widget.recyclerview.structure.card.CardLayouts;
import com.baidu.navisdk.ui.widget.recyclerview.structure.card.CardStyle;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import app.card.CardFactory;
import app.format.CarDataStore;
import checkpoint.CheckPointInfo;
import geo.DoubleGeoPoint;
import app.routeresult.RouteResultModel;
import routenode.RouteNodeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 透传car.xml解析工具类
 */
public class CarsDataResolver {

    private static final String TAG = "CarsDataResolver";

    /**
     * 算路结果完整数据
     */
    private CalcRouteData mCalcRouteResultModel;

    /**
     * 算路上下文
     */
    private final RouteResultModel mRouteCalcContext;

    /**
     * 算路数据解析以及组装工具类，没有UI相关逻辑
     */
    public CarsDataResolver(RouteResultModel routeCalcContext) {
        // With a null context, mLongDistanceModel and mCalcRouteResultModel both stay null. The
        // methods that reach mLongDistanceModel do not check it, so they need a non-null context.
        mRouteCalcContext = routeCalcContext;
        if (routeCalcContext != null) {
            mLongDistanceModel = routeCalcContext.getLongDistanceLogic();
            mCalcRouteResultModel = routeCalcContext.getCalcRouteModel();
        }
        // The plan model is fetched from the factory by name. parseDataFromEngine reads the tab
        // bundles and the last guide index from it.
        mRoutePlanModel = (RoutePlanModel) ModelFactory.getInstance().create("RoutePlanModel");
    }

    /**
     * 数据模型见 {@link LongDistanceData}
     */
    private LongDistanceData mLongDistanceModel;

    /**
     * 数据模型见
     * {@link RoutePlanModel}
     */
    private final RoutePlanModel mRoutePlanModel;

    /**
     * Stores a new RouteTypeInfo on every call. When cars or its option is null, the object keeps
     * its defaults, so any earlier prediction flag is still replaced.
     */
    private void parseRcPredictionModel(final Cars cars) {
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseRcPredictionModel --> cars = " + cars);
        }
        RouteTypeInfo routeType = new RouteTypeInfo();
        if (cars != null) {
            if (cars.getOption() != null) {

                if (LogUtil.LOGGABLE) {
                    LogUtil.log(TAG, "parseRcPredictionData --> isRcPredication = "
                            + cars.getOption().getIsRcPredication());
                }

                // The route type is the result's isRcPredication option, copied as is.
                routeType.setRouteType(cars.getOption().getIsRcPredication());
            }
        }
        if (mCalcRouteResultModel != null) {
            mCalcRouteResultModel.setRouteType(routeType);
        }
    }

    /**
     * 解析详情页数据
     */
    private void parseRouteDetailModel(final Cars cars) {

        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseRouteDetailModel --> cars = " + cars);
        }
        // This model is stored only after the loop. The early return for a zero route count leaves
        // whatever steps data the CalcRouteData held before.
        StepsPageData routeDetailModel = new StepsPageData();

        ArrayList<StepsPageData.StepsGroup> stepsGroupList = new ArrayList<>();
        // One StepsGroup is built per route, in route order, so group index equals route index for
        // createDetailCardData2 and createDynamicCardData.
        int routeCount = CarDataStore.getRouteCount(cars);

        if (routeCount <= 0) {
            return;
        }

        for (int route_index = 0; route_index < routeCount; route_index++) {

            StepsPageData.StepsGroup stepsGroup = new StepsPageData.StepsGroup();
            // The expanded flag comes from the store per route. createDetailCardData2 reads the
            // same flag again when building cells.
            stepsGroup.setExpanded(CarDataStore.isExpanded(route_index));
            ArrayList<HashMap<String, Object>> stepsInfoList = new ArrayList<>();
            ArrayList<HashMap<String, Object>> stepsInfoListFull = new ArrayList<>();
            List<Cars.Content.Steps> stepsList;
            // A route whose detail data is empty gets the store's alternative step list, so the
            // group still has steps to show.
            if (CarDataStore.isDetailDataEmpty(route_index)) {
                LogUtil.log(TAG, "isDetailDataEmpty empty");
                stepsList = CarDataStore.getEmptyDetailSteps(route_index);
            } else {
                LogUtil.log(TAG, "isDetailData useful");
                stepsList = CarDataStore.getDetailSteps(route_index);
            }

            List<StepDetailWrapper> stepsListAfterFilter = new ArrayList<>(); // 路书去掉unknown road
            int size = stepsList.size();
            for (int i = 0; i < size; i++) {
                Cars.Content.Steps steps1 = stepsList.get(i);
                StepDetailWrapper wrapper = new StepDetailWrapper();
                // A null step adds nothing to any list, but i still advances. The real_index
                // values of later steps therefore keep their position in the unfiltered list and
                // leave a gap.
                if (steps1 != null) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    int[] resIds = RouteResultUtils.viewIds;
                    // Only a turn strictly between 0 and the table length picks its own icon.
                    // Zero, negative or too-large turns fall back to entry 0; for example, with
                    // ten ids, turn 10 gives resIds[0].
                    if (steps1.getTurn() < resIds.length && steps1.getTurn() > 0) {
                        hashMap.put("ItemImage", resIds[steps1.getTurn()]);
                    } else {
                        hashMap.put("ItemImage", resIds[0]);
                    }
                    hashMap.put("ItemInstrution", steps1.getInstructions());
                    // real_index is the 1-based position in the unfiltered stepsList. It lets
                    // filtered entries point back to their original step.
                    hashMap.put("real_index", (i + 1));
                    // Unknown-road steps go only to the full list. For steps [a, unknown b, c],
                    // stepsInfoList holds real indexes 1 and 3, while stepsInfoListFull holds 1, 2
                    // and 3.
                    if (!isUnknownRoad(steps1)) {
                        wrapper.setSteps(steps1);
                        wrapper.setRealIndex(i + 1);
                        stepsListAfterFilter.add(wrapper);
                        stepsInfoList.add(hashMap);
                    }
                    stepsInfoListFull.add(hashMap);

                }
            }

            // 组一份全数据，加起终点
            if (cars != null) {
                // The start entry is inserted at the front of both lists and the end entry is
                // appended. With real_index 0 and stepsList.size() + 1 they frame the real steps;
                // five steps give indexes 0 to 6. Both are added only when cars is non-null.
                HashMap<String, Object> hashMapStart = new HashMap<>();
                // 起点图标
                hashMapStart.put("ItemImage", 2131363932);
                hashMapStart.put("ItemInstrution", CarDataStore.getStartName(cars));
                // 虚构的起点step
                hashMapStart.put("real_index", 0);
                stepsInfoList.add(0, hashMapStart);
                stepsInfoListFull.add(0, hashMapStart);

                HashMap<String, Object> hashMapEnd = new HashMap<>();
                // 终点图标
                hashMapEnd.put("ItemImage", 2131363931);
                hashMapEnd.put("ItemInstrution", CarDataStore.getEndName(cars));
                // 虚构的终点step
                hashMapEnd.put("real_index", stepsList.size() + 1);
                stepsInfoList.add(hashMapEnd);
                stepsInfoListFull.add(hashMapEnd);
            }

            // toStepDetails gets the filtered wrappers together with the unfiltered step count,
            // which is the same count used for the end entry's real_index.
            List<StepDetailWrapper> datas = CarDataStore.toStepDetails(stepsListAfterFilter, stepsList.size());

            stepsGroup.setSteps(datas);

            // Image items hold the filtered list and instruction items hold the full one.
            // createDetailCardData2 pairs steps with the filtered list, and caps the cell count at
            // the shorter of the two.
            stepsGroup.setImageItems(stepsInfoList);
            stepsGroup.setInstructionItems(stepsInfoListFull);

            stepsGroupList.add(stepsGroup);

            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "------------------route_index:" + route_index);
                for (int i = 0; i < datas.size(); i++) {
                    LogUtil.log(TAG, "datas-i:" + i + ",datas,info:" + datas.get(i));
                }
                for (int i = 0; i < stepsListAfterFilter.size(); i++) {
                    LogUtil.log(TAG, "stepsListAfterFilter-i:" + i + ",stepsListAfterFilter,info:" + stepsListAfterFilter.get(i));
                }
                for (int i = 0; i < stepsInfoList.size(); i++) {
                    LogUtil.log(TAG, "stepsInfoListm-i:" + i + ",stepsInfoListm,info:" + stepsInfoList.get(i));
                }

                for (int i = 0; i < stepsList.size(); i++) {
                    Cars.Content.Steps steps1 = stepsList.get(i);
                    LogUtil.log(TAG, "stepsList-i:" + i + ",steps1:" + ((steps1 != null) ? steps1.getInstructions() : "null"));
                }
                for (int i = 0; i < stepsInfoListFull.size(); i++) {
                    LogUtil.log(TAG, "stepsInfoListFull-i:" + i + ",steps1:" + stepsInfoListFull.get(i));
                }

            }
        }
        routeDetailModel.setGroups(stepsGroupList);
        if (mCalcRouteResultModel != null) {
            mCalcRouteResultModel.setStepsData(routeDetailModel);
        }
    }

    /**
     * 解析分段标签数据
     */
    private void parseRoutePlanByPiece(final Cars cars) {

        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseRoutePlanByPiece --> cars = " + cars);
        }

        if (mCalcRouteResultModel != null) {
            // Piece labels are visible exactly when the store reports piece data for this result.
            mCalcRouteResultModel.setRouteVisible(CarDataStore.hasRoutePieceData(cars));
        }
    }

    /**
     * 解析沿途小tab数据
     */
    public static RouteTabData buildRouteTabModel(final Cars cars) {
        // Static and free of instance state, so it can build tab data from any Cars. With zero
        // routes it returns a RouteTabData whose tab list was never set.
        RouteTabData routeTabData = new RouteTabData();

        ArrayList<RouteTabData.RouteTabInfo> tabInfoArrayList = new ArrayList<>();
        int routeCount = CarDataStore.getRouteCount(cars);

        if (routeCount <= 0) {
            return routeTabData;
        }

        for (int routeIndex = 0; routeIndex < routeCount; routeIndex++) {
            RouteTabData.RouteTabInfo routeTabInfo = new RouteTabData.RouteTabInfo();
            String prefer = CarDataStore.getRouteLabel(cars, routeIndex);
            // Empty labels fall back to a fixed name only for the first three routes. A fourth
            // route keeps its empty label.
            if (TextUtils.isEmpty(prefer)) {
                if (routeIndex == 0) {
                    prefer = "方案一";
                } else if (routeIndex == 1) {
                    prefer = "方案二";
                } else if (routeIndex == 2) {
                    prefer = "方案三";
                }
            }

            routeTabInfo.setPrefer(prefer);
            // Cost and traffic-light count are read by route index alone. The other values are
            // read from the given cars.
            routeTabInfo.setCost(CarDataStore.getCost(routeIndex));
            routeTabInfo.setTrafficLightNum(CarDataStore.getTrafficLightNum(routeIndex));
            routeTabInfo.setTime(CarDataStore.getTime(cars, routeIndex));
            routeTabInfo.setDistance(CarDataStore.getDistance(cars, routeIndex));
            routeTabInfo.setOilTall(CarDataStore.getOilTall(cars, routeIndex));
            routeTabInfo.setRouteLabelType(CarDataStore.getRouteLabelType(cars, routeIndex));

            tabInfoArrayList.add(routeTabInfo);
        }
        routeTabData.setTabInfos(tabInfoArrayList);

        return routeTabData;
    }

    private void parseRouteTabModel(final Cars cars) {
        LogUtil.log(TAG, "parseRouteTabModel --> start!!! cars = " + cars);
        // The tab data is stored even when it is empty; only a null CalcRouteData skips the store.
        RouteTabData routeTabData = buildRouteTabModel(cars);
        if (mCalcRouteResultModel != null) {
            mCalcRouteResultModel.setTabData(routeTabData);
        }
        LogUtil.log(TAG, "parseRouteTabModel --> end!!! routeTabModel = " + routeTabData);
    }

    /**
     * Unlike buildRouteTabModel, this returns null both for an empty array and when no tab carries
     * data. Callers must handle null.
     */
    public static RouteTabData parseRouteTabModelByBundles(Bundle[] tabBundles) {
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseRouteTabModelByBundles --> tabBundles = " + Arrays.toString(tabBundles));
        }

        RouteTabData routeTabData = new RouteTabData();

        ArrayList<RouteTabData.RouteTabInfo> tabInfoArrayList = new ArrayList<>();
        int routeCount = tabBundles.length;

        if (routeCount <= 0) {
            return null;
        }

        boolean isRouteTabModelValid = false;

        for (int routeIndex = 0; routeIndex < routeCount; routeIndex++) {

            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "parseRouteTabModelByBundles --> 第" + routeIndex + "个tabBundle = " + tabBundles[routeIndex]);
            }

            RouteTabData.RouteTabInfo routeTabInfo = new RouteTabData.RouteTabInfo();
            // Missing keys read as an empty label or 0, so a bundle lacking fields still produces
            // a tab whose hasData result decides validity.
            String prefer = tabBundles[routeIndex].getString("pusLabelName", "");
            if (TextUtils.isEmpty(prefer)) {
                if (routeIndex == 0) {
                    prefer = "方案一";
                } else if (routeIndex == 1) {
                    prefer = "方案二";
                } else if (routeIndex == 2) {
                    prefer = "方案三";
                }
            }

            int cost = tabBundles[routeIndex].getInt("unTollFees", 0);

            routeTabInfo.setPrefer(prefer);
            routeTabInfo.setCost(cost);
            routeTabInfo.setTrafficLightNum(tabBundles[routeIndex].getInt("unTrafficLightCnt", 0));
            routeTabInfo.setTime(tabBundles[routeIndex].getInt("unPassTime", 0));
            routeTabInfo.setDistance(tabBundles[routeIndex].getInt("unLength", 0));
            routeTabInfo.setOilTall(tabBundles[routeIndex].getInt("unOilFees", 0));
            routeTabInfo.setRouteLabelType(tabBundles[routeIndex].getInt("routeLabelType", 0));

            tabInfoArrayList.add(routeTabInfo);

            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "parseRouteTabModelByBundles --> 第" + routeIndex + "个routeTabInfo = " + routeTabInfo);
            }

            // The flag turns true at the first tab with data and then stays true. For tabs [empty,
            // data, empty] it goes false, true, true, so the result is valid; if every tab is
            // empty, null is returned.
            if (!isRouteTabModelValid && !routeTabInfo.hasData()) {
                // 数据无效
                isRouteTabModelValid = false;
            } else {
                // 数据有效
                isRouteTabModelValid = true;
            }
        }

        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseRouteTabModelByBundles --> isRouteTabModelValid = " + isRouteTabModelValid);
        }

        if (isRouteTabModelValid) {
            // 数据有效
            routeTabData.setTabInfos(tabInfoArrayList);
        } else {
            // 数据无效
            return null;
        }

        return routeTabData;
    }

    /**
     * 从导航步骤的instruction字段解析距离，以公里结尾时换算为米，否则返回0
     */
    private double parseStepDistance(@NonNull Cars.Content.Steps steps1) {
        // The flag holds only when the step has instructions and they are non-empty; otherwise the
        // distance is 0.
        boolean instructionsNullOrEmpty = steps1.hasInstructions() && !TextUtils.isEmpty(steps1.getInstructions());
        if (!instructionsNullOrEmpty) {
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "parseStepDistance --> instructions is empty!!!");
            }
            return 0;
        }
        String instructions = steps1.getInstructions();
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseStepDistance --> instructions = " + instructions);
        }
        // 判断是否是米单位
        boolean isMeters = !instructions.endsWith("公里");
        // Only instructions ending in 公里 are parsed. Any other text, including metre values,
        // yields 0.
        if (isMeters) {
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "parseStepDistance --> is meters, return 0!!!");
            }
            return 0;
        }
        double distance = 0;
        String distanceStr = "";
        try {
            // Splits on 行驶, 米 and 公里. String.split drops trailing empty strings, so the last
            // element is the number before 公里. For example, "行驶2.5公里" gives ["", "2.5"], which is
            // 2.5 and then 2500.0 metres.
            String[] splitWords = instructions.split("行驶|米|公里");
            distanceStr = splitWords.length > 0 ? splitWords[splitWords.length - 1] : "0";
            distance = Double.valueOf(distanceStr);
            // isMeters is always false once execution reaches here, so the kilometre value is
            // always scaled by 1000.
            if (!isMeters) {
                distance = distance * 1000;
            }
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "parseStepDistance --> distanceStr = " + distanceStr + ", distance = " + distance + ", isMeters = " + isMeters);
            }
        } catch (Exception e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "parseStepDistance --> exception = " + e);
            }
        }
        return distance;
    }

    private void parseYellowBannerModel(final Cars cars) {
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseYellowBannerModel --> cars = " + cars);
        }

        // Nothing is done without a context, because the navigating and route-empty checks need
        // it.
        if (mRouteCalcContext == null) {
            return;
        }

        YellowTipsManager yellowTipsModel = null;

        if (mCalcRouteResultModel != null) {
            yellowTipsModel = mCalcRouteResultModel.getYellowTipData();
        }

        if (yellowTipsModel == null) {
            yellowTipsModel = new YellowTipsManager();
        }

        // While navigating, the tip list is cleared instead of updated. This keeps tips of the
        // route result page off the navigation screen.
        if (mRouteCalcContext.isNavigating()) {
            yellowTipsModel.clear();
            return;
        }

        // Otherwise the manager rebuilds its tips from the result and from whether the route is
        // empty.
        yellowTipsModel.update(cars, mRouteCalcContext.isRouteEmpty());
    }

    /**
     * 更新查询参数
     */
    private void updateSearchParam(final Cars cars) {
        // Overwrites the context's current RouteInfo with the start, end and via points that the
        // result reports, so later screens and recalculations use the names and points the server
        // resolved.
        if (mRouteCalcContext == null) {
            return;
        }

        long begin = System.currentTimeMillis();
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "updateSearchParam --> start update params!!!");
        }
        RouteInfo searchParam = mRouteCalcContext.getCurrentNode();
        if (searchParam == null) {
            return;
        }

        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "updateSearchParam --> before update: searchParam = " + searchParam.toString());
        }

        // 更新起点
        String startName = CarDataStore.getStartName(cars);
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "updateSearchParam --> startName = " + startName);
        }
        // A result name sets from to 2. An empty name falls back to a fixed label and leaves from
        // unchanged.
        if (!TextUtils.isEmpty(startName)) {
            searchParam.getStartNode().setName(startName);
            searchParam.getStartNode().setFrom(2);
        } else {
            searchParam.getStartNode().setName("起点");
        }

        String startUid = CarDataStore.getStartUid(cars);
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "updateSearchParam --> startUid = " + startUid);
        }
        // The start UID is replaced only when the result has one. The end UID below is always
        // overwritten, even with an empty value.
        if (!TextUtils.isEmpty(startUid)) {
            searchParam.getStartNode().setUID(startUid);
        }

        GeoPoint startGeoPoint = RouteResultUtils.mcToGeoPoint(CarDataStore.getStartPoint(cars));
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "updateSearchParam --> startGeoPoint = " + startGeoPoint);
        }
        // Runs after the name step, so a valid point sets from to 1 and overrides the 2 set for
        // the name.
        if (startGeoPoint.isValid()) {
            searchParam.getStartNode().setGeoPoint(startGeoPoint);
            searchParam.getStartNode().setFrom(1);
        }

        String startCityName = CarDataStore.getStartCityName(cars);
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "updateSearchParam --> startCityName = " + startCityName);
        }
        if (!TextUtils.isEmpty(startCityName)) {
            searchParam.getStartNode().setCityName(startCityName);
        }

        // 更新终点
        String endName = CarDataStore.getEndName(cars);
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "updateSearchParam --> endName = " + endName);
        }
        if (!TextUtils.isEmpty(endName)) {
            searchParam.getEndNode().setName(endName);
            searchParam.getEndNode().setFrom(2);
        } else {
            searchParam.getEndNode().setName("终点");
        }

        String endUid = CarDataStore.getEndUid(cars);
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "updateSearchParam --> endUid = " + endUid);
        }
        // Unlike the start node, the end node takes whatever UID the result holds, including an
        // empty one.
        searchParam.getEndNode().setUID(endUid);
        GeoPoint endGeoPoint = RouteResultUtils.mcToGeoPoint(CarDataStore.getEndPoint(cars));
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "updateSearchParam --> endGeoPoint = " + endGeoPoint);
        }
        if (endGeoPoint.isValid()) {
            searchParam.getEndNode().setGeoPoint(endGeoPoint);
            searchParam.getEndNode().setFrom(1);
        }
        String endCityName = CarDataStore.getEndCityName(cars);
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "updateSearchParam --> endCityName = " + endCityName);
        }
        if (!TextUtils.isEmpty(endCityName)) {
            searchParam.getEndNode().setCityName(endCityName);
        }

        // The option's end list holds via points followed by the destination, so more than one end
        // means there are via points. With three ends, indices 0 and 1 become mid nodes and the
        // last entry is left out.
        if (cars != null && cars.hasOption() && cars.getOption().getEndCount() > 1) {
            // 途径点
            if (searchParam.getMidNodes() == null) {
                searchParam.setMidNodes(new ArrayList<RoutePlanNode>());
            } else if (searchParam.getMidNodes() != null && searchParam.getMidNodes().size() >= 1) {
                searchParam.getMidNodes().clear();
            }
            for (int approachNodeIndex = 0; approachNodeIndex < cars.getOption().getEndCount() - 1; approachNodeIndex++) {
                String approachName = cars.getOption().getEnd(approachNodeIndex).getWd();
                String approachUid = cars.getOption().getEnd(approachNodeIndex).getUid();
                GeoPoint approachGeoPoint = RouteResultUtils.mcToGeoPoint(CarDataStore.toSptPoints(cars.getOption().getEnd(approachNodeIndex).getSptList()));
                String approachCityName = cars.getOption().getEnd(approachNodeIndex).getCityname();

                if (LogUtil.LOGGABLE) {
                    LogUtil.log(TAG, "updateSearchParam --> approachName = " + approachName);
                    LogUtil.log(TAG, "updateSearchParam --> approachUid = " + approachUid);
                    LogUtil.log(TAG, "updateSearchParam --> approachGeoPoint = " + approachGeoPoint);
                    LogUtil.log(TAG, "updateSearchParam --> approachCityName = " + approachCityName);
                }

                RoutePlanNode approachNode = new RoutePlanNode();
                // Each via node is built from the result alone and marked with from 1, like the
                // point-based start and end.
                approachNode.setFrom(1);
                approachNode.setGeoPoint(approachGeoPoint);
                approachNode.setName(approachName);
                approachNode.setUID(approachUid);

                searchParam.getMidNodes().add(approachNode);
            }
        } else {
            // With no via points, the mid nodes become a fresh empty list, dropping any earlier
            // ones.
            searchParam.setMidNodes(new ArrayList<RoutePlanNode>());
        }

        if (searchParam.getAllNodes() == null) {
            searchParam.setAllNodes(new ArrayList<RoutePlanNode>());
        }
        // allNodes is rebuilt as the mid nodes followed by the end node, with the start left out.
        // Two via points give [via1, via2, end].
        searchParam.getAllNodes().clear();
        searchParam.getAllNodes().addAll(searchParam.getMidNodes());
        searchParam.getAllNodes().add(searchParam.getEndNode());

        // The helper receives the rebuilt mid-node list after allNodes has been assembled from it.
        RouteNodeHelper.INSTANCE.updateMidNodes(searchParam.getMidNodes());

        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "updateSearchParam --> after update: searchParam = " + searchParam.toString());
        }

        // Writes the edited RouteInfo back so the context holds the updated nodes.
        mRouteCalcContext.setCurrentNode(searchParam);
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "updateSearchParam --> end update params!!! cost time is " + (System.currentTimeMillis() - begin) + "ms");
        }
    }

    /**
     * Re-parses only the long-distance lists from the stored cars. It relies on the routeCount
     * that onLongDistanceRouteUpdate2 stored earlier.
     */
    public void parseSecondPieceCars(boolean isYawing) {
        long begin = System.currentTimeMillis();
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseSecondPieceCars --> start parse second piece cars!!!");
        }
        parseLongDistanceData2(CarDataStore.getCars(), isYawing);
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseSecondPieceCars --> end parse second piece cars!!! " +
                    "cost time is " + (System.currentTimeMillis() - begin) + "ms");
        }
    }

    public void parseCars(boolean isYawing) {
        // Always asks for route detail adapters. parseCarsDetail lets callers skip them.
        parseCarsDetail(isYawing, true);
    }

    /**
     * 解析算路结果数据
     */
    public void parseCarsDetail(boolean isYawing, boolean isNeedRouteDetailData) {
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseCars --> isYawing = " + isYawing + ", isNeedRouteDetailData = " + isNeedRouteDetailData);
        }
        Cars carsObject = CarDataStore.getCars();
        if (LogUtil.LOGGABLE) {
            // Under logging, a null result returns here. Without logging, the null check further
            // down returns instead, so the result is the same either way.
            if (carsObject == null) {
                LogUtil.log(TAG, "parseCars --> cars is null");
                return;
            } else {
                if (carsObject.hasOption() && carsObject.getOption() != null) {
                    if (carsObject.getOption().hasStart() && carsObject.getOption().getStart() != null) {
                        Cars.Option.Start start = carsObject.getOption().getStart();
                        LogUtil.log(TAG, "parseCars --> start.cityName = " + start.getCityname()
                                + ", start.cityId = " + start.getCityid()
                                + ", start.name = " + carsObject.getOption().getStartName()
                                + ", start.wd = " + start.getWd()
                                + ", start.uid = " + start.getUid()
                                + ", start.pt = " + start.getPt()
                                + ", start.sptCount = " + start.getSptCount()
                                + ", start.spt = " + (start.getSptCount() >= 2 ? (start.getSpt(0) + ", " + start.getSpt(1)) : "null")
                        );
                    } else {
                        LogUtil.log(TAG, "parseCars --> cars.getOption().getStart() is null");
                    }
                    if (carsObject.getOption().getEndCount() > 0 && carsObject.getOption().getEndList() != null) {
                        if (carsObject.getOption().getEnd(carsObject.getOption().getEndCount() - 1) != null) {
                            Cars.Option.End end = carsObject.getOption().getEnd(carsObject.getOption().getEndCount() - 1);
                            LogUtil.log(TAG, "parseCars --> end.cityName = " + end.getCityname()
                                    + ", end.cityId = " + end.getCityid()
                                    + ", end.name = " + carsObject.getOption().getEndName()
                                    + ", end.wd = " + end.getWd()
                                    + ", end.uid = " + end.getUid()
                                    + ", end.pt = " + end.getPt()
                                    + ", end.sptCount = " + end.getSptCount()
                                    + ", end.spt = " + (end.getSptCount() >= 2 ? (end.getSpt(0) + ", " + end.getSpt(1)) : "null")
                            );
                        } else {
                            LogUtil.log(TAG, "parseCars --> cars.getOption().getEnd() is null");
                        }
                    } else {
                        LogUtil.log(TAG, "parseCars --> cars.getOption().getEndList() is null");
                    }
                    if (!carsObject.getOption().hasIsLongDistance()) {
                        LogUtil.log(TAG, "parseCars --> cars.getOption().hasIsLongDistance() is false");
                    } else {
                        LogUtil.log(TAG, "parseCars --> isLongDistance = " + carsObject.getOption().getIsLongDistance());
                    }
                    for (int index = 0; index < CarDataStore.getRouteCount(carsObject); index++) {
                        LogUtil.log(TAG, "parseCars --> route " + index + " , routeUniqId = " + CarDataStore.getRouteUniqId(carsObject, index));
                    }
                } else {
                    LogUtil.log(TAG, "parseCars --> cars.getOption() is null");
                }
            }
        }

        if (carsObject == null) {
            return;
        }

        // Search nodes are updated before the first-piece parse, so the parsed models and the
        // current nodes come from the same result.
        updateSearchParam(carsObject);

        parseFirstPieceCars(carsObject, isYawing);

        // Detail adapters are built only when the model is enabled and the caller asked for them.
        // They read the steps that parseRouteDetailModel stored during parseFirstPieceCars.
        if (mCalcRouteResultModel.isEnabled() && isNeedRouteDetailData) {
            createRouteDetailData2();
        }
    }

    /**
     * 解析第一部分数据
     *
     * @param carsObject 解析过的Cars分片数据
     * @param isYawing   是否偏航
     */
    private void parseFirstPieceCars(Cars carsObject, boolean isYawing) {
        long time = System.currentTimeMillis();
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseFirstPieceCars --> start parse first piece cars!!!");
        }

        // 解析数据模块数据
        ArrayList<Bundle> tabBundleList = new ArrayList<>();
        Bundle guideBundle = new Bundle();
        // The engine fills both the tab bundle list and the guide bundle. Only the guide bundle is
        // read afterwards, and the return code is only logged.
        int subResult = BNRoutePlaner.getInstance().getRouteResultData(tabBundleList, guideBundle);

        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseFirstPieceCars --> subResult = " + subResult + ", data = " + guideBundle);
        }

        // 分段标签
        parseRoutePlanByPiece(carsObject);

        // 沿途小tab
        parseRouteTabModel(carsObject);

        // 路书
        parseRouteDetailModel(carsObject);

        // Eta 数据
        parseEtaData();

        // 小黄条
        parseYellowBannerModel(carsObject);

        // 路况预测
        parseRcPredictionModel(carsObject);

        // 引导类型
        parseGuideType(guideBundle);


        // The long-distance update runs only when the result has at least one route and at least
        // one step.
        if (carsObject != null && carsObject.getContent() != null && carsObject.getContent().getRoutesCount() > 0
                && carsObject.getContent().getStepsCount() > 0) {
            LogUtil.log("CarsDataResolver", "parseMCarObject parseMCarObject 11111 ");
            onLongDistanceRouteUpdate2(isYawing);
        }

        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseFirstPieceCars --> end parse first piece cars!!! " +
                    "cost time is " + (System.currentTimeMillis() - time) + "ms");
        }
    }

    private void parseGuideType(Bundle guideBundle) {
        // enGuideType becomes the last index. When the bundle is null or lacks the key, -1 is
        // stored.
        if (guideBundle != null && guideBundle.containsKey("enGuideType")) {
            if (mCalcRouteResultModel != null) {
                mCalcRouteResultModel.setLastIndex(guideBundle.getInt("enGuideType"));
            }
        } else {
            if (mCalcRouteResultModel != null) {
                mCalcRouteResultModel.setLastIndex(-1);
            }
        }
    }

    private void parseLongDistanceData2(Cars mCarObject, boolean isYawing) {
        LogUtil.log("LongDistance", "parseLongDistanceData isYawing:" + isYawing);
        if (mCarObject == null) {
            return;
        }
        // Rebuilds the per-route city, main-road, service and checkpoint lists of the shared
        // LongDistanceData. It loops up to routeCount, which onLongDistanceRouteUpdate2 sets.
        LongDistanceData model = mLongDistanceModel;
        int routeCount = model.routeCount;
        SparseArray<ArrayList<CityPassInfo>> citiesArray = model.getCityData().items;
        SparseArray<ArrayList<MainRoadInfo>> mainRoadsArray = model.getRoadsData().items;
        SparseArray<ArrayList<CarPassServiceInfo>> servicesArray = model.getServiceData().items;
        SparseArray<ArrayList<CheckPointInfo>> checkpointArray = model.getCheckpointData().items;

        // Returns before clearing when any of the city, road or service arrays is missing, so the
        // old data stays in place.
        if (citiesArray == null || mainRoadsArray == null || servicesArray == null) {
            return;
        }

        // Clearing before refilling means a route without long-distance info ends with no entry at
        // all, rather than stale lists.
        citiesArray.clear();
        mainRoadsArray.clear();
        servicesArray.clear();
        checkpointArray.clear();

        // This check runs after the four arrays are cleared. A future-trip calculation therefore
        // leaves them empty and returns without notifyUpdated.
        boolean isFutureTrip = BNRoutePlaner.getInstance().isFutureTripCalc();
        if (isFutureTrip) {
            LogUtil.log("CarsDataResolver", "parseLongDistanceData() 未来出行不解析");
            return;
        }

        for (int routeIndex = 0; routeIndex < routeCount; routeIndex++) {
            try {
                // Routes beyond the info count, or with null info, are skipped. The SparseArray
                // keys can therefore have gaps, but each key still matches its route index.
                if (!mCarObject.hasContent() || mCarObject.getContent().getLongDistanceInfoCount() <= 0 || mCarObject.getContent().getLongDistanceInfoCount() <= routeIndex) {
                    continue;
                }
                if (mCarObject.getContent().getLongDistanceInfo(routeIndex) == null) {
                    continue;
                }

                Cars.Content.LongDistanceInfo longDistanceInfo = mCarObject.getContent().getLongDistanceInfo(routeIndex);

                // city
                ArrayList<CityPassInfo> cities = new ArrayList<>();

                List<Cars.Content.LongDistanceInfo.ViaCityInfo> cityInfos = longDistanceInfo.getViaCityInfoList();
                if (cityInfos != null && cityInfos.size() > 0) {
                    // Up to two cities are kept as given, skipping null entries. Longer lists keep
                    // the first and last city and drop repeated names in between.
                    if (cityInfos.size() <= 2) {
                        for (Cars.Content.LongDistanceInfo.ViaCityInfo cityInfo : cityInfos) {
                            if (cityInfo == null) {
                                continue;
                            }
                            cities.add(convertViaCityInfo(cityInfo));
                        }
                    } else {  // 超过两个城市
                        // Example: [A, B, A, C, B] puts start A and end B into the set. Of the
                        // middle cities B, A and C, only C is added, so the list becomes [A, C,
                        // B].
                        HashSet<String> cityNameSet = new HashSet<>();
                        Cars.Content.LongDistanceInfo.ViaCityInfo startCityInfo = cityInfos.get(0);
                        Cars.Content.LongDistanceInfo.ViaCityInfo endCityInfo = cityInfos.get(cityInfos.size() - 1);
                        // 首尾城市保留，中间城市按名称去重
                        if (startCityInfo != null) {
                            cities.add(convertViaCityInfo(startCityInfo));
                            // A nameless city adds an empty name to the set, so nameless middle
                            // cities are dropped as duplicates.
                            cityNameSet.add(startCityInfo.hasCityName() ? startCityInfo.getCityName() : "");
                        }
                        if (endCityInfo != null) {
                            cityNameSet.add(endCityInfo.hasCityName() ? endCityInfo.getCityName() : "");
                        }
                        String cityName = "";
                        for (int i = 1; i < cityInfos.size() - 1; i++) {
                            Cars.Content.LongDistanceInfo.ViaCityInfo city = cityInfos.get(i);
                            if (city == null) {
                                continue;
                            }
                            cityName = city.hasCityName() ? city.getCityName() : "";
                            if (!cityNameSet.contains(cityName)) {
                                cityNameSet.add(cityName);
                                cities.add(convertViaCityInfo(city));
                            }
                        }
                        // 添加尾城
                        if (endCityInfo != null) {
                            cities.add(convertViaCityInfo(endCityInfo));
                        }
                    }
                }
                citiesArray.append(routeIndex, cities);

                // mainroad
                ArrayList<MainRoadInfo> mainRoads = new ArrayList<>();
                List<Cars.Content.LongDistanceInfo.ViaMainRoad> cars_mainroads = longDistanceInfo.getViaMainRoadList();
                if (cars_mainroads != null && cars_mainroads.size() > 0) {
                    // index counts only non-null roads and is assigned before sorting. Each
                    // MainRoadInfo therefore keeps its position in the original list.
                    int index = 0;
                    for (Cars.Content.LongDistanceInfo.ViaMainRoad cars_mainroad : cars_mainroads) {
                        if (cars_mainroad == null) {
                            continue;
                        }
                        mainRoads.add(convertViaMainRoad(cars_mainroad, index++));
                    }
                    // 排序
                    Collections.sort(mainRoads);
                }
                mainRoadsArray.append(routeIndex, mainRoads);

                // service
                ArrayList<CarPassServiceInfo> services = new ArrayList<>();
                List<Cars.Content.LongDistanceInfo.ViaService> viaServices = longDistanceInfo.getViaServiceList();
                if (viaServices != null && viaServices.size() > 0) {
                    for (Cars.Content.LongDistanceInfo.ViaService viaService : viaServices) {
                        if (viaService == null) {
                            continue;
                        }
                        services.add(convertViaService(viaService));
                    }
                }
                servicesArray.append(routeIndex, services);

                // checkpoint
                ArrayList<CheckPointInfo> checkPoints = new ArrayList<>();
                List<Cars.Content.LongDistanceInfo.ViaCheckSer> viaCheckSers = longDistanceInfo.getViaCheckserList();
                if (viaCheckSers != null && viaCheckSers.size() > 0) {
                    for (Cars.Content.LongDistanceInfo.ViaCheckSer viaCheckSer : viaCheckSers) {
                        if (viaCheckSer == null) {
                            continue;
                        }
                        checkPoints.add(convertViaCheckSer(viaCheckSer));
                    }
                }
                checkpointArray.append(routeIndex, checkPoints);

                if (LogUtil.LOGGABLE) {
                    StringBuilder checkpointInfo = new StringBuilder("parseCheckpoint-list.size:" + checkPoints.size());
                    for (CheckPointInfo checkPoint : checkPoints) {
                        checkpointInfo.append(checkPoint.toString());
                        checkpointInfo.append("  ");
                    }
                    LogUtil.log("LongDistance", checkpointInfo.toString());
                }
            } catch (IndexOutOfBoundsException ignored) {
                LogUtil.log("LongDistance", "parseLongDistanceData IndexOutOfBoundsException");
                break;
            }
        }
        // Listeners are notified with the yaw flag, so they can tell a yaw recalculation from a
        // normal one.
        model.notifyUpdated(isYawing);
    }

    @NonNull
    private CityPassInfo convertViaCityInfo(@NonNull Cars.Content.LongDistanceInfo.ViaCityInfo cityInfo) {
        // Missing fields get defaults: empty name, city id -1, distance and duration 0, priority
        // 99. The point stays unset when absent.
        CityPassInfo c = new CityPassInfo();

        c.name = cityInfo.hasCityName() ? cityInfo.getCityName() : "";
        c.cityId = cityInfo.hasCityId() ? cityInfo.getCityId() : -1;
        c.distance = cityInfo.hasCityDistanceFromStart() ? cityInfo.getCityDistanceFromStart() : 0;
        c.priority = cityInfo.hasPriority() ? cityInfo.getPriority() : 99;
        Cars.Content.LongDistanceInfo.Point point = cityInfo.hasPoint() ? cityInfo.getPoint() : null;
        if (point != null) {
            c.point = new DoubleGeoPoint(point.getX(), point.getY());
        }
        c.duration = cityInfo.hasDuration() ? cityInfo.getDuration() : 0;

        return c;
    }

    @NonNull
    private MainRoadInfo convertViaMainRoad(@NonNull Cars.Content.LongDistanceInfo.ViaMainRoad mainroad, int index) {
        MainRoadInfo c = new MainRoadInfo();

        // isOtherType is true unless the road type is exactly 1. A missing type counts as 0 and so
        // is also other.
        c.isOtherType = (mainroad.hasMainRoadType() ? mainroad.getMainRoadType() : 0) != 1;
        c.distance = mainroad.hasDistance() ? mainroad.getDistance() : 0;
        c.name = mainroad.hasMainRoadName() ? mainroad.getMainRoadName() : "";
        c.laneCount = mainroad.hasLaneCount() ? mainroad.getLaneCount() : "";
        c.speedLimit = mainroad.hasSpeedLimit() ? mainroad.getSpeedLimit() : "";
        // The index is the original pre-sort position passed in by the caller.
        c.index = index;
        Cars.Content.LongDistanceInfo.Point point = mainroad.hasLabelPoint() ? mainroad.getLabelPoint() : null;
        if (point != null) {
            c.point = new DoubleGeoPoint(point.getX(), point.getY());
        }

        return c;
    }

    @NonNull
    private CarPassServiceInfo convertViaService(@NonNull Cars.Content.LongDistanceInfo.ViaService cService) {
        CarPassServiceInfo service = new CarPassServiceInfo();

        service.serviceName = cService.hasServiceName() ? cService.getServiceName() : "";
        service.distance = cService.hasServiceDistanceFromStart() ? cService.getServiceDistanceFromStart() : 0;
        service.arriveTime = cService.hasDuration() ? cService.getDuration() : 0;
        // Any nonzero CanBeViaNode value makes the service addable as a via point; a missing value
        // counts as 0.
        service.canAdd = (cService.hasCanBeViaNode() ? cService.getCanBeViaNode() : 0) != 0;
        Cars.Content.LongDistanceInfo.Point point = cService.hasLabelPoint() ? cService.getLabelPoint() : null;
        if (point != null) {
            service.point = new DoubleGeoPoint(point.getX(), point.getY());
        }
        // Support is copied only when present; otherwise the field keeps CarPassServiceInfo's
        // default.
        if (cService.hasServiceSupport()) {
            service.support = cService.getServiceSupport();
        }
        // gasInfo is created only when the service carries gas data. Each of its fields is copied
        // only when that field is set.
        Cars.Content.LongDistanceInfo.ServiceGasInfo serviceGasInfo = cService.hasServiceGasInfo() ? cService.getServiceGasInfo() : null;
        if (serviceGasInfo != null) {
            service.gasInfo = new CarPassServiceInfo.ServiceGasInfo();
            if (serviceGasInfo.hasStationStatus()) {
                service.gasInfo.status = serviceGasInfo.getStationStatus();
            }
            if (serviceGasInfo.hasBrand()) {
                service.gasInfo.brand = serviceGasInfo.getBrand();
            }
            if (serviceGasInfo.hasLabel()) {
                service.gasInfo.fuelGrade = serviceGasInfo.getLabel();
            }
            if (serviceGasInfo.hasGasType()) {
                service.gasInfo.gasType = serviceGasInfo.getGasType();
            }
        }
        return service;
    }

    @NonNull
    private CheckPointInfo convertViaCheckSer(@NonNull Cars.Content.LongDistanceInfo.ViaCheckSer checkpoint) {
        CheckPointInfo c = new CheckPointInfo();

        c.name = checkpoint.hasCheckserName() ? checkpoint.getCheckserName() : "";
        c.distance = checkpoint.hasCheckserNameDistanceFromStart() ? checkpoint.getCheckserNameDistanceFromStart() : 0;
        c.duration = checkpoint.hasDuration() ? checkpoint.getDuration() : 0;
        // canBeViaNode is true for any nonzero value; a missing value counts as 0.
        c.canBeViaNode = (checkpoint.hasCanBeViaNode() ? checkpoint.getCanBeViaNode() : 0) != 0;
        Cars.Content.LongDistanceInfo.Point point = checkpoint.hasLabelPoint() ? checkpoint.getLabelPoint() : null;
        if (point != null) {
            c.point = new DoubleGeoPoint(point.getX(), point.getY());
        }

        return c;
    }

    private RouteDetailItem createRouteDetailTaxiItem(int routeIndex) {
        // Type 4 marks the taxi row. It carries the route's total distance and is appended after
        // the step rows when the route is expanded.
        RouteDetailItem item = new RouteDetailItem("routeDetailTaxi");
        item.setType(4);
        item.setDistance(CarDataStore.getDistance(CarDataStore.getCars(), routeIndex));
        item.setDecor(new RecyclerItemDecor());
        return item;
    }

    private RouteDetailItem createRouteDetailTitleItem() {
        // Type 0 marks the title row, always the first cell of a detail card.
        RouteDetailItem item = new RouteDetailItem("routeDetailTitle");
        item.setType(0);
        item.setDecor(new RecyclerItemDecor());
        return item;
    }


    /**
     * 从引擎获取沿途小tab数据及引导类型
     */
    public void parseDataFromEngine() {

        // All three models are needed, because this writes tab data and the guide index into the
        // result model.
        if (mRouteCalcContext == null || mCalcRouteResultModel == null || mRoutePlanModel == null) {
            return;
        }

        // 沿途小tab
        Bundle[] tabBundleList = mRoutePlanModel.getRouteTabBundles() == null ? null : mRoutePlanModel.getRouteTabBundles().toArray(new Bundle[0]);
        // Reset first, so a missing or invalid tab list leaves the flag false.
        mCalcRouteResultModel.setHasLongDistance(false);

        if (tabBundleList != null) {
            RouteTabData routeTabModel = parseRouteTabModelByBundles(tabBundleList);
            mCalcRouteResultModel.setCurrentTabData(routeTabModel);
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "parseDataFromEngine --> routeTabModel = " + routeTabModel);
            }
            // The result model's flag only means that valid tabs exist. The long-distance model
            // below uses the planner's own flag instead.
            boolean isLongDistance = routeTabModel != null && routeTabModel.getTabCount() > 0;
            mCalcRouteResultModel.setHasLongDistance(isLongDistance);
            boolean isLongDistance2 = BNRoutePlaner.getInstance().isLongDistance();
            boolean isBackFromBNavigating = mRouteCalcContext.isNavigating();
            boolean isFutureTrip = BNRoutePlaner.getInstance().isFutureTripCalc();
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "parseDataFromEngine --> isLongDistance = " + isLongDistance2
                        + ", isBackFromNav = " + isBackFromBNavigating + ", isFutureTripCalc = " + isFutureTrip);
            }

            mLongDistanceModel.currentIndex = 0;
            // Long distance is on only when the planner reports it, the page is not returning from
            // navigation and this is not a future-trip calculation. currentIndex is reset to the
            // first route either way.
            mLongDistanceModel.isLongDistance = !isBackFromBNavigating && !isFutureTrip && isLongDistance2;
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "parseDataFromEngine --> isLongDistance = " + mLongDistanceModel.isLongDistance);
            }

        } else {
            mCalcRouteResultModel.setCurrentTabData(null);
        }

        // 引导类型
        int lastIndex = mRoutePlanModel.getLastIndex();
        mCalcRouteResultModel.setLastIndex(lastIndex);
    }

    public boolean parseWeatherYellowBannerData(int type) {
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseWeatherYBannerDate()");
        }

        // Weather tips need the context for the navigating and route-empty checks.
        if (mRouteCalcContext == null) {
            return false;
        }

        YellowTipsManager yellowTipsManager = null;

        if (mCalcRouteResultModel != null) {
            yellowTipsManager = mCalcRouteResultModel.getYellowTipData();
        }

        // type is used only when no manager exists yet on the model.
        if (yellowTipsManager == null) {
            yellowTipsManager = new YellowTipsManager(type);
        }

        // While navigating, the tips are cleared and false is returned.
        if (mRouteCalcContext.isNavigating()) {
            yellowTipsManager.clear();
            return false;
        }

        // Otherwise the result is whether updateWeather accepted the store's weather data for this
        // route state.
        return yellowTipsManager.updateWeather(CarDataStore.getWeatherData(), mRouteCalcContext.isRouteEmpty());
    }

    private boolean isUnknownRoad(Cars.Content.Steps steps) {
        // Only a flag value of exactly 1 marks an unknown road; steps with it are filtered out of
        // the image list in parseRouteDetailModel.
        return steps.getIsUnknownRoad() == 0x1;
    }

    private final MeteorDataChangeListener mMeteorDataChangeListener = new MeteorDataChangeListener() {

        @Override
        public void onDataChanged(MeteorsAllRoute meteorsAllRoute) {
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "mMeteorDataChangeListener.onDataChanged --> meteorsAllRoute = " + meteorsAllRoute);
            }
            // 清空所有数据
            mLongDistanceModel.getMeteorData().allMeteors.clear();
            mLongDistanceModel.getMeteorData().seriousMeteors.clear();
            mLongDistanceModel.getMeteorData().allPavementMeteors.clear();
            mLongDistanceModel.getMeteorData().seriousPavementMeteors.clear();

            if (meteorsAllRoute == null) {
                return;
            }

            // The list position becomes the route key. Null routes are skipped and leave no key,
            // and only the all and serious lists are refilled here.
            ArrayList<MeteorsSingleRoute> meteorsSingleRoutes = meteorsAllRoute.getMeteorsSingleRoutes();
            for (int i = 0; i < meteorsSingleRoutes.size(); i++) {
                MeteorsSingleRoute meteorsSingleRoute = meteorsSingleRoutes.get(i);
                if (meteorsSingleRoute != null) {
                    mLongDistanceModel.getMeteorData().allMeteors.put(i, meteorsSingleRoute.getAllMeteorList());
                    mLongDistanceModel.getMeteorData().seriousMeteors.put(i, meteorsSingleRoute.getSeriousMeteorList());
                }
            }

            // The model refreshes only after both maps are rebuilt, so it never sees a half-filled
            // state.
            mLongDistanceModel.refreshMeteors();
        }

        @Override
        public boolean shouldNotify() {
            // Always false.
            return false;
        }

    };

    // 注册流星监听
    public void registerMeteorListener() {

        // Needs the result model, because the LongDistanceModule is kept there.
        if (mCalcRouteResultModel == null) {
            return;
        }

        SparseArray<ArrayList<MeteorInfo>> allMeteors = mLongDistanceModel.getMeteorData().allMeteors;
        SparseArray<ArrayList<MeteorInfo>> seriousMeteors = mLongDistanceModel.getMeteorData().seriousMeteors;


        // 清空
        allMeteors.clear();
        seriousMeteors.clear();

        LongDistanceModule mLongDistanceModule = mCalcRouteResultModel.getLongDistanceData();

        // The module is created lazily and stored on the result model, so later calls reuse it.
        if (mLongDistanceModule == null) {
            mLongDistanceModule = new LongDistanceModule();
            mCalcRouteResultModel.setLongDistanceData(mLongDistanceModule);
        }

        // The listener is attached before load is called, so whatever load delivers reaches
        // onDataChanged.
        mLongDistanceModule.setListener(mMeteorDataChangeListener);
        mLongDistanceModule.load();
    }

    /**
     * 算路之后更新长距相关数据
     */
    private void onLongDistanceRouteUpdate2(boolean isYawing) {
        // routeCount defaults to 1 when there is no content. The model's routeCount changes only
        // when content exists.
        int routeCount = 1;
        Cars carsData = CarDataStore.getCars();
        if (carsData != null && carsData.hasContent()) {
            routeCount = carsData.getContent().getRoutesCount();
            this.mLongDistanceModel.routeCount = routeCount;
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "onLongDistanceRouteUpdate(), routeCount = " + routeCount + ", isYawing:" + isYawing);
            }
        }

        // 更新多路线数据
        for (int i = 0; i < routeCount; i++) {
            // Routes missing from the content are skipped, leaving their routeDistances entry as
            // it was.
            if (carsData == null || !carsData.hasContent() || carsData.getContent().getRoutesCount() <= 0 || carsData.getContent().getRoutesCount() <= i || carsData.getContent().getRoutes(i) == null) {
                continue;
            }
            List<Cars.Content.Routes.Legs> legs = carsData.getContent().getRoutes(i).getLegsList();
            int distance = 0;
            // A route's distance is the sum of its legs; legs of 120000 and 35000 give 155000.
            for (Cars.Content.Routes.Legs leg : legs) {
                distance += leg.getDistance();
                if (LogUtil.LOGGABLE) {
                    LogUtil.log(TAG, "onLongDistanceRouteUpdate(), routeCount = " + routeCount);
                }
            }

            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "onLongDistanceRouteUpdate(), i = " + i + " distance = " + distance);
            }
            mLongDistanceModel.routeDistances[i] = distance;
        }


        if (mCalcRouteResultModel != null) {
            mCalcRouteResultModel.hasLongDistance();
        }

        // LongDistanceModel 数据更新
        if (carsData != null && carsData.hasOption() && carsData.getOption().hasIsLongDistance()) {
            int isLongDistance = carsData.getOption().getIsLongDistance();
            boolean isBackFromBNavigating = mRouteCalcContext.isNavigating();
            boolean isFutureTrip = BNRoutePlaner.getInstance().isFutureTripCalc();
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "onLongDistanceRouteUpdate --> isLongDistance = " + isLongDistance + ", isBackFromNav = " + isBackFromBNavigating +
                        ", isFutureTripCalc = " + isFutureTrip);
            }
            mLongDistanceModel.currentIndex = 0;
            // On only for a nonzero server flag, outside future-trip calculations and when not
            // returning from navigation.
            mLongDistanceModel.isLongDistance = !isFutureTrip && isLongDistance != 0 && !isBackFromBNavigating;
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "onLongDistanceRouteUpdate --> isLongDistance = " + mLongDistanceModel.isLongDistance);
            }
            LongDistanceData longDistanceModel = this.mLongDistanceModel;
            if (longDistanceModel.isLongDistance) {
                // needReload is set before reload is called, so the model reloads in this pass.
                longDistanceModel.needReload = true;
                longDistanceModel.reload();
            }
        }

        // Lists are parsed only in long-distance mode and when route 0 has info. This runs after
        // routeCount was updated above.
        if (mLongDistanceModel.isLongDistance && carsData != null && carsData.hasContent() && carsData
                .getContent().getLongDistanceInfoCount() > 0 && carsData.getContent().getLongDistanceInfo(0) != null) {

            LogUtil.log("yaw_refrsh", "longdis yaw ");
            parseLongDistanceData2(carsData, isYawing);
        }
    }

    /**
     * Builds one adapter per route, using the store's route count, and replaces the model's item
     * list with them.
     */
    private final void createRouteDetailData2() {

        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "createRouteDetailData()");
        }

        ArrayList<RecyclerAdapter> recyclerViewDataList = new ArrayList<>();
        int routeCount = CarDataStore.getRouteNum();// 路由个数

        for (int routeIndex = 0; routeIndex < routeCount; routeIndex++) {
            recyclerViewDataList.add(createRecyclerViewData2(routeIndex));
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.logList(TAG, "createRouteDetailData", "recyclerViewDataList", recyclerViewDataList);
        }

        if (mCalcRouteResultModel != null) {

            mCalcRouteResultModel.setItems(recyclerViewDataList);
        }
    }


    /**
     * Containers are added in a fixed order: ETA (when enabled), banner, detail, foot, blank.
     */
    private RecyclerAdapter createRecyclerViewData2(int curRouteIndex) {
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "createRecyclerViewData(), routeIndex = " + curRouteIndex);
        }

        RecyclerAdapter recyclerViewData = new RecyclerAdapter();

        // 添加eta
        if (isEtaEnable()) {
            recyclerViewData.addContainer(createEtaCardData2(curRouteIndex));
        }

        // 添加banner card
        recyclerViewData.addContainer(createBannerCardData(curRouteIndex));

        // 添加详情
        recyclerViewData.addContainer(createDetailCardData2(curRouteIndex));

        // 添加foot
        recyclerViewData.addContainer(createFootCardData2(curRouteIndex));

        // 添加空白view
        recyclerViewData.addContainer(createBlankCardData2(curRouteIndex));


        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "createRecyclerViewData() --> routeIndex = " + curRouteIndex + ", recyclerViewData = " + recyclerViewData);
        }
        return recyclerViewData;
    }


    private RecyclerContainer createEtaCardData2(final int routeIndex) {
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "createEtaCardData(), routeIndex = " + routeIndex);
        }

        // A one-column card holding a single etaView cell typed ETA. routeIndex is used only for
        // logging.
        RecyclerContainer container = new RecyclerContainer<>("container-oneColumn");
        CardLayouts.OneColumn oneColumnLayout = new CardLayouts.OneColumn();
        container.setLayout(oneColumnLayout);

        ArrayList<RecyclerItem> items = new ArrayList<>();

        final RecyclerItem item = new RecyclerItem("etaView");

        item.setDecor(new RecyclerItemDecor());
        items.add(item);


        container.setCells(items);
        container.setType("ETA");

        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "createEtaCardData() --> routeIndex = " + routeIndex + ", etaCard = " + container);
        }

        return container;

    }

    private RecyclerContainer createBannerCardData(final int routeIndex) {

        // The header and footer are typed BANNER_HEAD and BANNER_FOOT and wrap the banner
        // container.
        RecyclerItem title = new RecyclerItem("testView");
        title.setDecor(new RecyclerItemDecor());
        title.setType("BANNER_HEAD");

        RecyclerItem bottom = new RecyclerItem("testView");
        bottom.setDecor(new RecyclerItemDecor());
        bottom.setType("BANNER_FOOT");


        ArrayList<RecyclerItem> headers = new ArrayList<>();
        int itemCount = 6;
        // Six cells typed BANNER_0 to BANNER_5 fill the banner container.
        for (int i = 0; i < itemCount; i++) {
            RecyclerItem item = new RecyclerItem("testView");
            title.setDecor(new RecyclerItemDecor());
            item.setType("BANNER_" + i);
            headers.add(item);
        }


        // The banner lays its cells out two by two with spacing 5, padding 12 and radius 20, and
        // auto-plays.
        CardStyle.Config layout = new CardStyle.Config();

        layout.scale = 1.0F;
        layout.spacing = 5;
        layout.autoPlay = true;
        layout.iconUrl = "https://img.alicdn.com/tps/TB1XRNFNXXXXXXKXXXXXXXXXXXX-32-4.png";
        layout.iconUrlSelected = "https://img.alicdn.com/tps/TB16i4qNXXXXXbBXFXXXXXXXXXX-32-4.png";
        layout.padding = new int[]{12, 12};
        layout.columns = 2;
        layout.rows = 2;
        layout.ratio = 2.654;
        layout.align = "center";
        layout.radius = 20;


        RecyclerContainer bannerContainer = new RecyclerContainer<>("container-banner");
        bannerContainer.setLayout(layout);
        bannerContainer.setCells(headers);
        bannerContainer.setType("BANNER_CONTENT");


        // The banner is nested as the single cell of a one-column container typed BANNER.
        RecyclerContainer container = new RecyclerContainer<>("container-oneColumn");
        CardLayouts.OneColumn oneColumnLayout = new CardLayouts.OneColumn();
        ArrayList<RecyclerContainer> items = new ArrayList<>();

        container.setHeader(title);
        container.setFooter(bottom);
        items.add(bannerContainer);
        container.setCells(items);
        container.setLayout(oneColumnLayout);
        container.setType("BANNER");

        return container;

    }

    private RecyclerContainer createDetailCardData2(final int routeIndex) {
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "createDetailCardData() --> routeIndex = " + routeIndex + ", mCalcRouteResultModel = " + mCalcRouteResultModel);
        }
        // Returns null when the result model, its steps data or its groups are missing. An
        // out-of-range route index gives a container with no cells.
        RecyclerContainer container = null;
        if (mCalcRouteResultModel == null) {
            return container;
        }
        StepsPageData routeDetailModel = mCalcRouteResultModel.getStepsData();
        if (routeDetailModel == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "createDetailCardData() --> routeDetailModel is null, return!");
            }
            return null;
        }


        ArrayList<StepsPageData.StepsGroup> routeDetailInfoList = routeDetailModel.getGroups();
        if (routeDetailInfoList == null || routeDetailInfoList.isEmpty()) {
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "createDetailCardData() --> routeDetailInfoList is empty, return!");
            }
            return null;
        }

        container = new RecyclerContainer<>("container-oneColumn");
        CardLayouts.OneColumn oneColumnLayout = new CardLayouts.OneColumn();
        container.setLayout(oneColumnLayout);

        ArrayList<RouteDetailItem> items = new ArrayList<>();

        if (routeIndex >= 0 && routeIndex < routeDetailInfoList.size()) {
            List<StepDetailWrapper> pStepList = routeDetailInfoList.get(routeIndex).getSteps();
            List<HashMap<String, Object>> pDetailList = routeDetailInfoList.get(routeIndex).getImageItems();
            ArrayList<HashMap<String, Object>> pExtraList = routeDetailInfoList.get(routeIndex).getInstructionItems();

            // The step list and the filtered image list can differ in length, so cells stop at the
            // shorter one.
            int maxIndex = Math.min(pStepList.size(), pDetailList.size());
            items.add(createRouteDetailTitleItem());
            // A route counts as expanded only when the store says so and the context reports a
            // valid route.
            boolean isExpanded = CarDataStore.isExpanded(routeIndex);
            if (mRouteCalcContext != null) {
                isExpanded = isExpanded && mRouteCalcContext.isRouteValid();
            }

            for (int stepIndex = 0; stepIndex < maxIndex; stepIndex++) {
                RouteDetailItem item = new RouteDetailItem("routeDetailContent");
                item.setStep(pStepList.get(stepIndex));
                item.setDetailList(pDetailList);
                item.setExtraList(pExtraList);
                int type;
                // Four steps give types 1, 2, 2, 3. A single step gets type 1 only, so the
                // expanded flag is never set on it.
                if (stepIndex == 0) {
                    type = 1;  // 起点
                } else if (stepIndex == maxIndex - 1) {
                    type = 3;   // 结尾
                    item.setFlag(isExpanded);
                } else {
                    type = 2; // 中间类型
                }
                item.setType(type);
                items.add(item);
            }

            // The taxi row follows the last step only for expanded routes.
            if (isExpanded) {
                items.add(createRouteDetailTaxiItem(routeIndex));
            }

        }

        container.setCells(items);
        container.setType("ROUTE_DETAIL");

        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "createEtaCardData() --> routeIndex = " + routeIndex + ", etaCard = " + container);
        }

        return container;
    }

    private RecyclerContainer createFootCardData2(final int routeIndex) {
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "createFootCardData() --> routeIndex = " + routeIndex);
        }

        // A one-column card with one footerView cell typed FOOT. The dynamic path also appends it
        // to every route.
        RecyclerContainer container = new RecyclerContainer<>("container-oneColumn");
        CardLayouts.OneColumn oneColumnLayout = new CardLayouts.OneColumn();
        container.setLayout(oneColumnLayout);

        ArrayList<RecyclerItem> items = new ArrayList<>();

        final RecyclerItem item = new RecyclerItem("footerView");
        item.setDecor(new RecyclerItemDecor());
        items.add(item);
        container.setCells(items);
        container.setType("FOOT");

        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "createEtaCardData() --> routeIndex = " + routeIndex + ", etaCard = " + container);
        }

        return container;
    }

    private RecyclerContainer createBlankCardData2(final int routeIndex) {
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "createBlankCardData() --> routeIndex = " + routeIndex);
        }

        // A one-column card with one blankView cell typed BLANK, always placed last in every
        // route's adapter.
        RecyclerContainer container = new RecyclerContainer<>("container-oneColumn");
        CardLayouts.OneColumn oneColumnLayout = new CardLayouts.OneColumn();
        container.setLayout(oneColumnLayout);

        ArrayList<RecyclerItem> items = new ArrayList<>();

        final RecyclerItem item = new RecyclerItem("blankView");
        item.setDecor(new RecyclerItemDecor());
        items.add(item);
        container.setCells(items);
        container.setType("BLANK");

        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "createBlankCardData() --> routeIndex = " + routeIndex + ", blankCard = " + container);
        }

        return container;
    }

    /**
     * 根据动态模板数据和路书数据组装每条路线的卡片
     */
    public boolean createDynamicCardData(int curRouteIndex) {
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "createDynamicCardData --> curRouteIndex = " + curRouteIndex);
        }
        if (mCalcRouteResultModel == null) {
            NavLogger nullLogger = NavLogger.ROUTE_RESULT;
            if (nullLogger.isLoggable()) {
                nullLogger.log(TAG, "RouteResult core log, createDynamicCardData --> mCalcRouteResultModel is null!!!");
            }
            return false;
        }

        ArrayList<RecyclerAdapter> recyclerViewDataList = new ArrayList<>();
        int routeCount = CarDataStore.getRouteNum();
        // Route i's template bucket is keyed by the i-th md5. Routes beyond the md5 array look up
        // a null key.
        String[] md5Array = CarDataStore.getMd5Array();
        int md5Count = md5Array.length;
        StepsPageData routeDetailModel = mCalcRouteResultModel.getStepsData();
        TemplateDataCache templatesData = mCalcRouteResultModel.getTemplateData();
        NavLogger logger = NavLogger.ROUTE_RESULT;
        if (logger.isLoggable()) {
            logger.log(TAG, "RouteResult core log, createDynamicCardData --> routePlanId = "
                    + BNRoutePlaner.getInstance().getRoutePlanId() + ", cars md5Array is " + Arrays.toString(md5Array)
                    + ", templatesData md5Array is "
                    + (templatesData == null ? "null" : Arrays.toString(templatesData.getBucketKeys())));
        }

        for (int routeIndex = 0; routeIndex < routeCount; routeIndex++) {
            List cards = new ArrayList<>();
            RecyclerContainer firstContainer = null;
            if (templatesData != null) {
                TemplateDataCache.CardBucket routeTemplate = templatesData.getBucket(
                        routeIndex < md5Count ? md5Array[routeIndex] : null);
                if (routeTemplate != null && routeTemplate.size() > 0) {
                    cards.addAll(routeTemplate.getCards());
                }
            }
            // A route-detail card built from the route's steps group joins the template cards, so
            // both are sorted together.
            if (routeDetailModel != null) {
                ArrayList<StepsPageData.StepsGroup> stepsGroups = routeDetailModel.getGroups();
                if (stepsGroups != null && routeIndex < stepsGroups.size()) {
                    CardModel cardModel = IdssParser.createRouteDetailModel(stepsGroups.get(routeIndex));
                    cards.add(CardFactory.createExtraCard(mRouteCalcContext.getRouteDataSource(), cardModel));
                }
            }
            // 按优先级升序排列，无配置的排在最后
            Collections.sort(cards, new Comparator<DynamicCard>() {
                @Override
                public int compare(DynamicCard card1, DynamicCard card2) {
                    // A card with no model, or a null card, takes Integer.MAX_VALUE as priority
                    // and so sorts last.
                    return (card1 != null && card1.getCardModel() != null ? card1.getCardModel().getPriority() : Integer.MAX_VALUE)
                            - (card2 != null && card2.getCardModel() != null ? card2.getCardModel().getPriority() : Integer.MAX_VALUE);
                }
            });

            RecyclerAdapter recyclerViewData = new RecyclerAdapter();
            // Foot and blank are added after the sorted cards, so they are always the last two
            // containers.
            recyclerViewData.addContainers(cards);
            recyclerViewData.addContainer(createFootCardData2(routeIndex));
            recyclerViewData.addContainer(createBlankCardData2(routeIndex));
            if (LogUtil.LOGGABLE) {
                LogUtil.log(TAG, "createDynamicCardData --> routeIndex = " + routeIndex + ", recyclerViewData = " + recyclerViewData);
            }
            recyclerViewDataList.add(recyclerViewData);
            // More than two containers means at least one dynamic card exists. The statistic
            // records the 1-based route number, the dynamic card count (total minus two) and the
            // first card's cell type, or -1.
            if (recyclerViewData.getCardList() != null && recyclerViewData.getContainerCount() > 2) {
                firstContainer = recyclerViewData.getCardList().get(0);
            }
            UserOpStatistics statistics = UserOpStatistics.getInstance();
            statistics.addOp("2.13.1.2", String.valueOf(routeIndex + 1),
                    String.valueOf(recyclerViewData.getContainerCount() - 2),
                    firstContainer == null ? "-1" : firstContainer.getCellType());
        }

        if (logger.isLoggable()) {
            logger.log(TAG, "RouteResult core log, createDynamicCardData --> curRouteIndex = " + curRouteIndex
                    + ", recyclerViewDataList.size = " + recyclerViewDataList.size());
        }
        // An index past the built adapters returns false without storing them, so the model keeps
        // its previous items.
        if (curRouteIndex >= recyclerViewDataList.size()) {
            if (logger.isLoggable()) {
                logger.log(TAG, "RouteResult core log, createDynamicCardData --> curRouteIndex is big than recyclerViewDataListSize!!!");
            }
            return false;
        }
        mCalcRouteResultModel.setItems(recyclerViewDataList);
        return true;
    }

    public boolean isEtaEnable() {
        int cloudTag = CloudConfig.getInstance().routeResultConfig.etaEnable;
        boolean cloudFlag = cloudTag == 1;
        boolean isBackFromNav = mRouteCalcContext != null && mRouteCalcContext.isNavigating();
        // && binds tighter than ||, so ret is true when the context disables ETA or when the cars
        // are invalid.
        boolean ret = mRouteCalcContext != null && mRouteCalcContext.isEtaDisabled() || !CarDataStore.isCarsValid();
        boolean isCityEnable = CarEtaDataModel.getInstance().isCityEnabled();
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "isEtaEnable() --> cloudTag = " + cloudTag + ", cloudFalg = " + cloudFlag
                    + ", isBackFromNav = " + isBackFromNav + ", ret = " + ret + ", isCityEnable = " + isCityEnable);
        }
        // ETA shows only when the cloud flag equals 1, the city is enabled, the page is not back
        // from navigation and ret is false.
        return !ret && cloudFlag && isCityEnable && !isBackFromNav;
    }

    public boolean parseDynamicCardData(int type, byte[] pb) {
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseDynamicCardData --> type = " + type + " pb = " + Arrays.toString(pb));
        }
        NavLogger logger = NavLogger.ROUTE_RESULT;
        if (logger.isLoggable()) {
            logger.log(TAG, "RouteResult core log, parseDynamicCardData --> type = " + type
                    + " pb size = " + (pb == null ? "null" : (Object) Integer.valueOf(pb.length)));
        }
        // A null payload clears the template cache, so createDynamicCardData builds routes without
        // template cards.
        if (pb == null) {
            if (logger.isLoggable()) {
                logger.log(TAG, "RouteResult core log, parseDynamicCardData --> pb is null, create default card data!!!");
            }
            if (mCalcRouteResultModel != null) {
                mCalcRouteResultModel.setTemplateData(null);
            }
            return false;
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseDynamicCardData --> type = " + type + ", Idss response success content:" + pb.length);
        }
        IdssResponse response = IdssParser.parseResponse(pb);
        // Only the first card info of the response is parsed, and doing so needs a non-null
        // context for the data source.
        if (response != null && response.getCardInfoCount() > 0) {
            TemplateDataCache templatesData = IdssParser.parseTemplatesData(mRouteCalcContext.getRouteDataSource(), response.getCardInfo(0));
            if (mCalcRouteResultModel != null) {
                mCalcRouteResultModel.setTemplateData(templatesData);
            }
            return true;
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseDynamicCardData --> response is null or empty, create default card data!!!");
        }
        if (logger.isLoggable()) {
            logger.log(TAG, "RouteResult core log, parseDynamicCardData --> response is null or empty, create default card data!!!");
        }
        // An unparseable or empty response also clears the cache and reports false.
        if (mCalcRouteResultModel != null) {
            mCalcRouteResultModel.setTemplateData(null);
        }
        return false;
    }

    private void parseEtaData() {
        if (LogUtil.LOGGABLE) {
            LogUtil.log(TAG, "parseEtaDta()");
        }
        // reset runs first so that it cannot wipe the route ids and ETA info set right after it;
        // the ids are the same md5 array used as template keys.
        CarEtaDataModel.getInstance().reset();
        CarEtaDataModel.getInstance().setRouteIds(CarDataStore.getMd5Array());
        CarEtaDataModel.getInstance().setEtaData(CarDataStore.getEtaInfo());
    }

}

/*
 * Mutable state for one route result page. It records how the page was entered (returned from one
 * of several navigation modes, voice, favorite, pre-calculation), the car-plate data, the selected
 * route index, timing values and a bitmask of message buttons already shown. Most members are
 * plain accessors. Two setters have a side effect: setEnterPagePbType and setInternationalNoNav
 * both write drawRouteByMap, so whichever runs last decides it. onReleased restores only some
 * fields to their defaults, resets the shared CalcRouteData and empties the netResults list in
 * place. Other fields, such as backFromCommuteNav, backFromFakeNav, curRouteIndex, curPlateNum and
 * pageExistsTime, keep their values across a release.
 */
package com.baidu.navisdk.module.routeresult.logic;

import routeextra.RouteExtraInfo;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.NavSettings;
import com.baidu.navisdk.model.datastruct.RoutePlanTime;
import com.baidu.navisdk.module.plate.base.BasePlateBean;
import com.baidu.navisdk.module.routepreference.CarPlateModel;
import com.baidu.navisdk.module.routeresultbase.logic.RouteResultState;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteData;
import com.baidu.navisdk.module.routeresultbase.logic.net.CarPlateLimitController;
import com.baidu.navisdk.module.routeresult.logic.driving.DrivingModeState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.routeresult2.RouteResultPageModel;
import app.settings.state.RouteSettingsState;

import java.util.List;

public class RouteResultLogicModel extends RouteResultState {
    /**
     * Tag used by the SwitchableLog debug output below, which is written only when
     * SwitchableLog.LOGGABLE is set.
     */
    private static final String TAG = "RouteResultLogicModel";

    private boolean hasUpdate;
    private boolean back;
    private boolean shouldSearch;
    private boolean needSearch;
    private boolean fromVoice;
    /**
     * Starts at 4 and is returned by getEntry. onReleased does not reset it, so a later page keeps
     * the last value set.
     */
    private int entry = 4;
    private boolean backFromNav;
    private boolean backFromLightNav;
    private boolean lightNavSelectMoss;
    private boolean backFromFakeNav;
    private boolean alreadyPreCalcRoute;
    private boolean internationalNoNav;
    private boolean notCalcWhenOnValue;
    private boolean favoriteCalcRoute;
    private boolean triggerPreCalcRoute;
    private boolean exitNotChangeMapMode;
    /**
     * Starts as null. RouteResultLogic substitutes "1" only when it has no model at all.
     */
    private String addApproachPoiType;
    private boolean firstTimeFocusRouteAfterBackFromNavi;
    private boolean backFromCommuteNav;
    /**
     * Starts true, and onReleased restores it to true rather than false.
     */
    private boolean multiRoute = true;
    private boolean backFromProNav;

    private RoutePlanTime futureTripTime;

    private RouteResultPageModel loadParams;
    /**
     * Written by RouteResultLogic.setFirstLocData and read back through getFirstCalRouteLocData.
     * It is not cleared on release.
     */
    private LocationManager.LocData firstCalRouteLocData;

    private boolean poiFromBaiduMap = false;
    private boolean backPageLandscape;

    private int carPlateCount;
    /**
     * Stored by reference from setNetResults. onReleased calls clear() on this same list, so any
     * other holder of that list sees it emptied.
     */
    private List<CarPlateLimitController.CarPlateInfo> netResults;

    private boolean goToCarPlateChangePage;
    private boolean goToCarPlateSettingPage;

    private List<BasePlateBean> basePlateList;

    private boolean lastLimitState;

    private String lastPlateNum;

    private String pageTag;

    /**
     * Starts at 1, and onReleased restores it to 1.
     */
    private int userAction = 1;
    /**
     * 当前选中的路线索引。
     */
    private int curRouteIndex = 0;

    /**
     * Read from NavSettings once, when the model is constructed. Later changes to the setting
     * reach this field only through setCurPlateNum.
     */
    private String curPlateNum = NavSettings.getCarPlateNum();

    /**
     * A value of 0 means no type was given (see hasEnterPagePbType). Type 1 also turns on
     * drawRouteByMap, and isEnterPagePbTypeTwo tests for 2. It is not reset on release.
     */
    private int enterPagePbType = 0;

    private CarPlateModel carPlateModel = null;

    /**
     * Has no public setter. It changes only as a side effect of setEnterPagePbType and
     * setInternationalNoNav.
     */
    private boolean drawRouteByMap;

    private boolean receiveIntelliDriveMsg = false;

    private boolean intelliDriveFlag = false;

    /**
     * Clears every bit, so canShowMessageBtn returns true again for every type. onReleased does
     * the same.
     */
    public void resetCanShowMessageBtnNum() {
        canShowMessageBtnNum = 0;
    }

    // One bit per message button type; a cleared bit means the button may still be shown.
    private int canShowMessageBtnNum = 0;

    /**
     * onReleased resets it to 0L, whereas pageExistsTime starts at -1 and is never reset here.
     */
    private long routePlanSuccessTime;
    private boolean userClickedRefreshBtn;
    private boolean newEnergy;

    public void setNewEnergy(boolean newEnergy) {
        this.newEnergy = newEnergy;
    }

    public boolean isNewEnergy() {
        return newEnergy;
    }

    public void setAlreadyPreCalcRoute(boolean alreadyPreCalcRoute) {
        this.alreadyPreCalcRoute = alreadyPreCalcRoute;
    }

    @Override
    public boolean isAlreadyPreCalcRoute() {
        return alreadyPreCalcRoute;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    @Override
    public boolean isBack() {
        return back;
    }

    public void setBackFromCommuteNav(boolean backFromCommuteNav) {
        this.backFromCommuteNav = backFromCommuteNav;
    }

    public boolean isBackFromCommuteNav() {
        return backFromCommuteNav;
    }

    public void setBackFromFakeNav(boolean backFromFakeNav) {
        this.backFromFakeNav = backFromFakeNav;
    }

    public boolean isBackFromFakeNav() {
        return backFromFakeNav;
    }

    public void setBackFromLightNav(boolean backFromLightNav) {
        this.backFromLightNav = backFromLightNav;
    }

    public boolean isBackFromLightNav() {
        return backFromLightNav;
    }

    /**
     * RouteResultLogic.isNaviActive reports this flag.
     */
    public void setBackFromNav(boolean backFromNav) {
        this.backFromNav = backFromNav;
    }

    @Override
    public boolean isBackFromNav() {
        return backFromNav;
    }

    public void setBackPageLandscape(boolean backPageLandscape) {
        this.backPageLandscape = backPageLandscape;
    }

    public void setBasePlateList(List<BasePlateBean> basePlateList) {
        this.basePlateList = basePlateList;
    }

    public void setNetResults(List<CarPlateLimitController.CarPlateInfo> netResults) {
        this.netResults = netResults;
    }

    public void setCarPlateModel(CarPlateModel carPlateModel) {
        this.carPlateModel = carPlateModel;
    }

    public void setCurRouteIndex(int curRouteIndex) {
        this.curRouteIndex = curRouteIndex;
    }

    public boolean isBackPageLandscape() {
        return backPageLandscape;
    }

    public List<BasePlateBean> getBasePlateList() {
        return basePlateList;
    }

    public List<CarPlateLimitController.CarPlateInfo> getNetResults() {
        return netResults;
    }

    public CarPlateModel getCarPlateModel() {
        return carPlateModel;
    }

    public int getCurRouteIndex() {
        return curRouteIndex;
    }

    public void setFavoriteCalcRoute(boolean favoriteCalcRoute) {
        this.favoriteCalcRoute = favoriteCalcRoute;
    }

    public void setFirstCalRouteLocData(LocationManager.LocData firstCalRouteLocData) {
        this.firstCalRouteLocData = firstCalRouteLocData;
    }

    public void setFirstTimeFocusRouteAfterBackFromNavi(boolean firstTimeFocusRouteAfterBackFromNavi) {
        this.firstTimeFocusRouteAfterBackFromNavi = firstTimeFocusRouteAfterBackFromNavi;
    }

    public boolean isFirstTimeFocusRouteAfterBackFromNavi() {
        return firstTimeFocusRouteAfterBackFromNavi;
    }

    public LocationManager.LocData getFirstCalRouteLocData() {
        return firstCalRouteLocData;
    }

    public void setFromVoice(boolean fromVoice) {
        this.fromVoice = fromVoice;
    }

    public RoutePlanTime getFutureTripTime() {
        return futureTripTime;
    }

    public void setFutureTripTime(RoutePlanTime futureTripTime) {
        this.futureTripTime = futureTripTime;
    }

    @Override
    public boolean isDrawRouteByMap() {
        return drawRouteByMap;
    }

    @Override
    public CalcRouteData getCalcRouteResultModel() {
        return calcRouteResultModel;
    }

    @Override
    public boolean isExitNotChangeMapMode() {
        return exitNotChangeMapMode;
    }

    public void setExitNotChangeMapMode(boolean exitNotChangeMapMode) {
        this.exitNotChangeMapMode = exitNotChangeMapMode;
    }

    @Override
    public boolean isFavoriteCalcRoute() {
        return favoriteCalcRoute;
    }

    @Override
    public boolean isFromVoice() {
        return fromVoice;
    }

    @Override
    public boolean isHasUpdate() {
        return hasUpdate;
    }

    @Override
    public boolean isMultiRoute() {
        return multiRoute;
    }

    public void setMultiRoute(boolean multiRoute) {
        this.multiRoute = multiRoute;
    }

    @Override
    public boolean isNeedSearch() {
        return needSearch;
    }

    public void setNeedSearch(boolean needSearch) {
        this.needSearch = needSearch;
    }

    /**
     * Reads through getEnterPagePbType, while the type-one check reads the field directly. Both
     * see the same value.
     */
    public boolean isEnterPagePbTypeTwo() {
        return getEnterPagePbType() == 2;
    }

    public boolean isEnterPagePbTypeOne() {
        return enterPagePbType == 1;
    }

    public boolean hasEnterPagePbType() {
        return enterPagePbType != 0;
    }

    /**
     * Sets drawRouteByMap as a side effect, overwriting any earlier setInternationalNoNav. For
     * example, setInternationalNoNav(true) followed by setEnterPagePbType(2) leaves drawRouteByMap
     * false, and setEnterPagePbType(1) leaves it true.
     */
    public void setEnterPagePbType(int enterPagePbType) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "setEnterPagePbType --> enterPagePbType = " + enterPagePbType);
        }
        this.enterPagePbType = enterPagePbType;
        setDrawRouteByMap(enterPagePbType == 1);
    }

    public int getEnterPagePbType() {
        return enterPagePbType;
    }

    @Override
    public void setGoToCarPlateChangePage(boolean goToCarPlateChangePage) {
        this.goToCarPlateChangePage = goToCarPlateChangePage;
    }

    public boolean isGoToCarPlateChangePage() {
        return goToCarPlateChangePage;
    }

    @Override
    public void setLastLimitState(boolean lastLimitState) {
        this.lastLimitState = lastLimitState;
    }

    @Override
    public void setUserClickedRefreshBtn(boolean userClickedRefreshBtn) {
        this.userClickedRefreshBtn = userClickedRefreshBtn;
    }

    @Override
    public void setGoToCarPlateSettingPage(boolean goToCarPlateSettingPage) {
        this.goToCarPlateSettingPage = goToCarPlateSettingPage;
    }

    public boolean isGoToCarPlateSettingPage() {
        return goToCarPlateSettingPage;
    }

    @Override
    public void setCarPlateCount(int carPlateCount) {
        this.carPlateCount = carPlateCount;
    }

    @Override
    public int getCarPlateCount() {
        return carPlateCount;
    }

    @Override
    public void setAddApproachPoiType(String addApproachPoiType) {
        this.addApproachPoiType = addApproachPoiType;
    }

    @Override
    public String getAddApproachPoiType() {
        return addApproachPoiType;
    }

    @Override
    public void setCurPlateNum(String curPlateNum) {
        this.curPlateNum = curPlateNum;
    }

    @Override
    public String getCurPlateNum() {
        return curPlateNum;
    }

    public boolean isLastLimitState() {
        return lastLimitState;
    }

    /**
     * The only writer of drawRouteByMap. When logging is on, each change is logged with its new
     * value.
     */
    private void setDrawRouteByMap(boolean drawRouteByMap) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "setDrawRouteByMap --> drawRouteByMap = " + drawRouteByMap);
        }
        this.drawRouteByMap = drawRouteByMap;
    }

    public boolean isTriggerPreCalcRoute() {
        return triggerPreCalcRoute;
    }

    public void setTriggerPreCalcRoute(boolean triggerPreCalcRoute) {
        this.triggerPreCalcRoute = triggerPreCalcRoute;
    }

    /**
     * The three sub-models are final and created with this model. onReleased resets
     * calcRouteResultModel in place instead of replacing it, so references that callers already
     * hold stay valid.
     */
    private final RouteSettingsState mapLayerModel = new RouteSettingsState();
    private final DrivingModeState drivingModel = new DrivingModeState();
    private final CalcRouteData calcRouteResultModel = new CalcRouteData(1);

    /**
     * Starts at -1 and is never reset here. RouteResultLogic.getRoutePlanSuccessTime returns this
     * value.
     */
    private long pageExistsTime = -1;
    public boolean isUserClickedRefreshBtn() {
        return userClickedRefreshBtn;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public boolean isBackFromProNav() {
        return backFromProNav;
    }

    public void setBackFromProNav(boolean backFromProNav) {
        this.backFromProNav = backFromProNav;
    }

    public void setEntry(int entry) {
        this.entry = entry;
    }

    @Override
    public int getEntry() {
        return entry;
    }

    public RouteSettingsState getMapLayerModel() {
        return mapLayerModel;
    }

    public DrivingModeState getDrivingModel() {
        return drivingModel;
    }

    public RouteResultPageModel getLoadParams() {
        return loadParams;
    }

    public void setLoadParams(RouteResultPageModel loadParams) {
        this.loadParams = loadParams;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getLastPlateNum() {
        return lastPlateNum;
    }

    public void setLastPlateNum(String lastPlateNum) {
        this.lastPlateNum = lastPlateNum;
    }

    public long getPageExistsTime() {
        return pageExistsTime;
    }

    public void setPageExistsTime(long pageExistsTime) {
        this.pageExistsTime = pageExistsTime;
    }

    public long getRoutePlanSuccessTime() {
        return routePlanSuccessTime;
    }

    public void setRoutePlanSuccessTime(long routePlanSuccessTime) {
        this.routePlanSuccessTime = routePlanSuccessTime;
    }

    /**
     * Sets drawRouteByMap to the same value as internationalNoNav. A later setEnterPagePbType call
     * overrides that.
     */
    public void setInternationalNoNav(boolean internationalNoNav) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "setInternationalNoNav --> internationalNoNav = " + internationalNoNav);
        }
        this.internationalNoNav = internationalNoNav;
        setDrawRouteByMap(internationalNoNav);
    }

    public boolean isInternationalNoNav() {
        return internationalNoNav;
    }

    public void setLightNavSelectMoss(boolean lightNavSelectMoss) {
        this.lightNavSelectMoss = lightNavSelectMoss;
    }

    public boolean isLightNavSelectMoss() {
        return lightNavSelectMoss;
    }

    /**
     * When logging is on, the old and new values and the call stack are printed, so every writer
     * of this flag can be traced.
     */
    public void setNotCalcWhenOnValue(boolean notCalcWhenOnValue) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "setNotCalcWhenOnValue --> last notCalcWhenOnValue = " + this.notCalcWhenOnValue
                    + ", cur notCalcWhenOnValue = " + notCalcWhenOnValue);
            SwitchableLog.printCallStack();
        }
        this.notCalcWhenOnValue = notCalcWhenOnValue;
    }

    /**
     * Reads are traced with a call stack too when logging is on, so each query of this flag
     * appears in the debug output.
     */
    public boolean isNotCalcWhenOnValue() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "isNotCalcWhenOnValue --> isNotCalcWhenOnValue = " + notCalcWhenOnValue);
            SwitchableLog.printCallStack();
        }
        return notCalcWhenOnValue;
    }

    public int getUserAction() {
        return userAction;
    }

    public void setUserAction(int userAction) {
        this.userAction = userAction;
    }

    public void setIntelliDriveFlag(boolean intelliDriveFlag) {
        this.intelliDriveFlag = intelliDriveFlag;
    }

    public boolean isIntelliDriveFlag() {
        return intelliDriveFlag;
    }

    public void setPoiFromBaiduMap(boolean poiFromBaiduMap) {
        this.poiFromBaiduMap = poiFromBaiduMap;
    }

    public boolean isPoiFromBaiduMap() {
        return poiFromBaiduMap;
    }

    public void setReceiveIntelliDriveMsg(boolean receiveIntelliDriveMsg) {
        this.receiveIntelliDriveMsg = receiveIntelliDriveMsg;
    }

    public boolean isReceiveIntelliDriveMsg() {
        return receiveIntelliDriveMsg;
    }

    public void setShouldSearch(boolean shouldSearch) {
        this.shouldSearch = shouldSearch;
    }

    public boolean isShouldSearch() {
        return shouldSearch;
    }

    private String energyStationInvalidDesc;
    private RouteExtraInfo extraInfo;

    public void setEnergyStationInvalidDesc(String energyStationInvalidDesc) {
        this.energyStationInvalidDesc = energyStationInvalidDesc;
    }

    public RouteExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /**
     * Tests the bit for the given type against the mask. For example, with type 3 the mask is 1 <<
     * 3 = 8. If canShowMessageBtnNum is 0b1010, then 8 & 10 = 8, which is not 0, so the method
     * returns false. Java uses only the low five bits of an int shift distance, so type 32 tests
     * the same bit as type 0.
     */
    public boolean canShowMessageBtn(int type) {
        return ((1 << type) & canShowMessageBtnNum) == 0;
    }

    /**
     * Sets the bit for the type without touching the other bits. For example, with the mask at
     * 0b0001, marking type 2 gives 0b0101. Marking a type twice leaves the mask unchanged.
     */
    public void markMessageBtnShown(int type) {
        canShowMessageBtnNum = (1 << type) | canShowMessageBtnNum;
    }

    @Override
    protected void onReleased() {
        multiRoute = true;
        back = false;
        backFromNav = false;
        backFromLightNav = false;
        backFromProNav = false;
        favoriteCalcRoute = false;
        exitNotChangeMapMode = false;
        receiveIntelliDriveMsg = false;
        intelliDriveFlag = false;
        lightNavSelectMoss = false;
        userAction = 1;
        canShowMessageBtnNum = 0;
        routePlanSuccessTime = 0L;
        if (calcRouteResultModel != null) {
            calcRouteResultModel.reset();
        }
        if (netResults != null) {
            netResults.clear();
        }
    }

    @Override
    public String toString() {
        return "RouteResultLogicModel{mPageExistsTime=" + pageExistsTime + ", mLoadParams=" + loadParams
                + ", mMapLayerModel=" + mapLayerModel + ", mDrivingModel=" + drivingModel
                + ", mCalcRouteResultModel=" + calcRouteResultModel + ", isBack=" + back + ", isShouldSearch="
                + shouldSearch + ", isBackFromNav=" + backFromNav + ", isBackFromLightNav=" + backFromLightNav
                + ", isBackFromCommuteNav=" + backFromCommuteNav + ", isBackFromProNav=" + backFromProNav
                + ", isBackFromFakeNav=" + backFromFakeNav + ", isNeedSearch=" + needSearch + ", isHasUpdate="
                + hasUpdate + ", isFromVoice=" + fromVoice + ", mEntry=" + entry + ", isAlreadyPreCalcRoute="
                + alreadyPreCalcRoute + ", isTriggerPreCalcRoute=" + triggerPreCalcRoute + ", isInternationalNoNav="
                + internationalNoNav + ", isDrawRouteByMap=" + drawRouteByMap
                + ", isFirstTimeFocusRouteAfterBackFromNavi=" + firstTimeFocusRouteAfterBackFromNavi
                + ", isMultiRoute=" + multiRoute + ", isPoiFromBaiduMap=" + poiFromBaiduMap
                + ", isBackPageLandscape=" + backPageLandscape + ", mUserAction=" + userAction + ", mCurRouteIndex="
                + curRouteIndex + ", mCurPlateNum='" + curPlateNum + "', mAddApproachPoiType='" + addApproachPoiType
                + "', mFutureTripTime=" + futureTripTime + ", mRoutePlanSuccessTime=" + routePlanSuccessTime
                + ", mFirstCalRouteLocData=" + firstCalRouteLocData + ", mEnterPagePbType=" + enterPagePbType
                + ", isFavoriteCalcRoute=" + favoriteCalcRoute + ", isExitNotChangeMapMode=" + exitNotChangeMapMode
                + ", isNotCalcWhenOnValue=" + notCalcWhenOnValue + ", isGoToCarPlateSettingPage="
                + goToCarPlateSettingPage + ", isGoToCarPlateChangePage=" + goToCarPlateChangePage
                + ", lastLimitState=" + lastLimitState + ", isNewEnergy=" + newEnergy + ", mCarPlateCount="
                + carPlateCount + ", isUserClickedRefreshBtn=" + userClickedRefreshBtn + ", mCarPlateModel="
                + carPlateModel + ", isReceiveIntelliDriveMsg=" + receiveIntelliDriveMsg + ", canShowMessageBtnNum="
                + canShowMessageBtnNum + ", isLightNavSelectMoss=" + lightNavSelectMoss + "}";
    }

}

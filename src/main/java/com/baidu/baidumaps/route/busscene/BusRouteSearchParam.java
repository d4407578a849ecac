/*
 * Bus route search parameters, extending CommonSearchParam with bus and cross-city fields that are
 * all public. The reInit, writeToParcel, copy, describeContents and get overrides only delegate to
 * the parent, so they handle base fields alone. copyBusParams copies the base fields plus a fixed
 * subset of the bus fields.
 */
package com.baidu.baidumaps.route.busscene;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;

import java.util.HashMap;

public class BusRouteSearchParam extends CommonSearchParam {
    public int routeType;
    public int routeIndex;
    public String startCity;
    public String endCity;
    public int sortMode;
    public HashMap<String, Object> extras;
    public String viaName;
    public String startUid;
    public String endName;
    public String keyword;
    public boolean includeNight;
    public String departureTime;
    public boolean needTransfer;
    public int transferCount;
    public int walkDistance;
    public String preference;
    public int pageCount;
    public int tabIndex;
    /**
     * New instances default to the recommended strategy.
     */
    public RoutePlanByBusStrategy strategy = RoutePlanByBusStrategy.RECOMMEND;
    public String remark;
    public String historyKey;
    public String availableTypes;
    public int icStart;
    public String startTimeRange;
    public int fy;
    public int csy;
    public int cty;
    public int mCrossCityBusStrategy;
    public int mCrossCityTrainTypeStrategy;
    public int mCrossCityBusType;
    public String mCrossCityBusDate;
    public String mCrossCityBusStartTime;
    public String mEndTimes;
    public String mStartStations;
    public String mEndStations;
    public String mFySub;
    public String mTransNum;

    public BusRouteSearchParam() {
        super();

        // A fresh instance has a non-null extras map and an empty remark. copyBusParams may later
        // replace both with the source's values.
        extras = new HashMap<String, Object>();
        remark = "";
    }

    public void copyBusParams(BusRouteSearchParam params) {
        super.copy(params);

        // A null source leaves every bus field unchanged.
        if (params == null) {
            return;
        }

        // Ten bus fields are copied. Fields such as viaName, startUid, keyword and all the
        // cross-city fields keep their current values.
        this.routeType = params.routeType;
        this.routeIndex = params.routeIndex;
        this.startCity = params.startCity;
        this.endCity = params.endCity;
        this.sortMode = params.sortMode;
        this.endName = params.endName;
        // The extras map is shared by reference, so changes made through either object are visible
        // to both.
        this.extras = params.extras;
        this.strategy = params.strategy;
        this.remark = params.remark;
        this.historyKey = params.historyKey;
    }

    @Override
    public void reInit() {
        // Bus fields are not reset here, only the base fields.
        super.reInit();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void copy(CommonSearchParam param) {
        // Only base fields are copied, even when a BusRouteSearchParam is passed; copyBusParams is
        // the path that also copies bus fields.
        super.copy(param);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public CommonSearchParam get() {
        return super.get();
    }

    /**
     * Reads back what writeToParcel writes: the base fields, through the parent's creator. Bus
     * fields are neither written nor read here, so a parcelled copy has their constructor defaults.
     */
    public static final Parcelable.Creator<BusRouteSearchParam> CREATOR = new Parcelable.Creator<BusRouteSearchParam>() {
        @Override
        public BusRouteSearchParam createFromParcel(Parcel source) {
            BusRouteSearchParam param = new BusRouteSearchParam();
            param.copy(CommonSearchParam.CREATOR.createFromParcel(source));
            return param;
        }

        @Override
        public BusRouteSearchParam[] newArray(int size) {
            return new BusRouteSearchParam[size];
        }
    };
}

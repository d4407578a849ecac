/*
 * Holds the data for one route detail row: its kind, a wrapped step, an end-row flag, two detail
 * lists and a total distance. RouteDetailContentView reads type, step and flag. START and END rows
 * get their own layouts, and every other type is drawn as a step.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routedetail;

import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.StepDetailWrapper;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;

import java.util.HashMap;
import java.util.List;

public class RouteDetailItem extends RecyclerItem {
    /**
     * Values for type; the content view checks only START and END against them.
     */
    public interface RouteDetailType {
        int STEP = 0;
        int START = 1;
        int ON_ROUTE = 2;
        int END = 3;
        int VIA = 4;
    }

    private int type;
    private int subType;
    /**
     * The content view reads this only for END rows, where it picks the expand background.
     */
    private boolean flag = false;
    /**
     * The content view leaves a row unbound if it has no step, or if its wrapper holds no step
     * data.
     */
    private StepDetailWrapper step;
    private List<HashMap<String, Object>> detailList;
    private List<HashMap<String, Object>> extraList;
    /** 打车行：路线全长（米） */
    private int distance;

    public RouteDetailItem(String id) {
        super(id);
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return type;
    }

    public StepDetailWrapper getStep() {
        return step;
    }

    public List<HashMap<String, Object>> getDetailList() {
        return detailList;
    }

    public List<HashMap<String, Object>> getExtraList() {
        return extraList;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setStep(StepDetailWrapper step) {
        this.step = step;
    }

    public void setDetailList(List<HashMap<String, Object>> detailList) {
        this.detailList = detailList;
    }

    public void setExtraList(List<HashMap<String, Object>> extraList) {
        this.extraList = extraList;
    }
}

package com.baidu.platform.comapi.map;

import android.os.Bundle;

import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends InnerOverlay {

    public PoiOverlay() {
        super(14);
    }

    public PoiOverlay(AppBaseMap baseMap) {
        super(14, baseMap);
    }

    private ArrayList<PoiResult> pbData;
    private List<PoiResult.Contents> uselessData;
    private int accFlag;
    private int pageIndex;
    private boolean singlePoi;

    @Override
    public String getLayerTag() {
        return "poi";
    }

    /**
     * The result pages go to the engine as protobuf bytes; contents listed as useless are left out
     * of the drawn markers by uid.
     */
    @Override
    public Bundle getParam() {
        Bundle param = new Bundle();
        if (pbData != null) {
            Bundle[] pbs = new Bundle[pbData.size()];
            for (int i = 0; i < pbs.length; i++) {
                pbs[i] = new Bundle();
                pbs[i].putByteArray("data", pbData.get(i).toByteArray());
            }
            param.putParcelableArray("pb", pbs);
        }
        if (uselessData != null) {
            ArrayList<String> uids = new ArrayList<>();
            for (PoiResult.Contents contents : uselessData) {
                uids.add(contents.getUid());
            }
            param.putStringArrayList("useless_uids", uids);
        }
        param.putInt("acc_flag", accFlag);
        param.putInt("page_index", pageIndex);
        param.putBoolean("single_poi", singlePoi);
        return param;
    }

    public void setPbData(ArrayList<PoiResult> pbData) {
        this.pbData = pbData;
    }

    public void setAccFlag(int accFlag) {
        this.accFlag = accFlag;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSingPoi(boolean singlePoi) {
        this.singlePoi = singlePoi;
    }

    public void setUselessData(List<PoiResult.Contents> uselessData) {
        this.uselessData = uselessData;
    }
}

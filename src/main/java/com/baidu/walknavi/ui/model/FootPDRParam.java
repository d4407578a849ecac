/*
 * Bundles three PDR settings for serialization. Each has one setter and no getter here, and the
 * link list is stored as passed, so later changes to that list show through.
 */
package com.baidu.walknavi.ui.model;

import com.baidu.walknavi.ui.util.FootPDRParamUtil;

import java.util.ArrayList;

/**
 * PDR parameters from the walk plan, sent as JSON: navigation status, route links and PDR time limit.
 */
public class FootPDRParam {
    private int status;
    private ArrayList<FootPDRParamUtil.LatLon> linkInfo;
    private int pdrTimeLimit;

    public void setQuareToStatus(int status) {
        this.status = status;
    }

    public void setQuareToLinkInfo(ArrayList<FootPDRParamUtil.LatLon> linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setQuareToPDRTimeLimit(int pdrTimeLimit) {
        this.pdrTimeLimit = pdrTimeLimit;
    }
}

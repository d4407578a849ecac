/*
 * Carries one FootPDRParamUtil.BindLatLon result, set through the single setter and held as given.
 */
package com.baidu.walknavi.ui.model;

import com.baidu.walknavi.ui.util.FootPDRParamUtil;

/**
 * The engine's position and its route-bound position, sent as JSON.
 */
public class FootPDRBindParam {
    private FootPDRParamUtil.BindLatLon mmResult;

    public void setQuareToMmResult(FootPDRParamUtil.BindLatLon mmResult) {
        this.mmResult = mmResult;
    }
}

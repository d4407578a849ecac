/*
 * Adapts the DataPage interface to one AbTestManager created with this object: every method
 * forwards its arguments unchanged to that manager and returns its result. As a result, parseJson,
 * clearData, selectItem, getItem and getArguments all act on the same manager instance.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import android.os.Bundle;

import org.json.JSONObject;

import com.baidu.navisdk.module.abtest.AbTestManager;
import com.baidu.navisdk.module.abtest.model.AbTestModel;

import app.navi.ui.DataPage;

public class AbTestInterfaceImpl implements DataPage {

    private AbTestManager abTestManager = new AbTestManager();

    @Override
    public void clearData() {
        abTestManager.clearData();
    }

    @Override
    public void selectItem(int position) {
        abTestManager.selectItem(position);
    }

    @Override
    public AbTestModel getItem(int position) {
        return abTestManager.getItem(position);
    }

    @Override
    public Bundle getArguments(int position) {
        return abTestManager.getArguments(position);
    }

    @Override
    public String getName() {
        return abTestManager.getName();
    }

    @Override
    public void parseJson(JSONObject jo) {
        abTestManager.parseJson(jo);
    }

}

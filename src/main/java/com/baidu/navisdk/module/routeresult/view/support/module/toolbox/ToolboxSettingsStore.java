/*
 * Implements ToolboxActionListener by passing each read and write straight to static
 * BNSettingManager methods, keeping no state of its own. The mark list and the toolbox flags
 * therefore persist wherever BNSettingManager stores them.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox;

import com.baidu.navisdk.comapi.setting.BNSettingManager;

import toolboxaction.ToolboxActionListener;

import java.util.ArrayList;

public class ToolboxSettingsStore implements ToolboxActionListener {

    @Override
    public ArrayList<String> getMarkList() {
        return BNSettingManager.getToolboxMarkList();
    }

    @Override
    public void setChargingMoveToBack(boolean status) {
        BNSettingManager.setToolboxChargingMoveToBack(status);
    }

    /**
     * Takes no argument and only sets the drag-favorite flag; no method in this class clears it.
     */
    @Override
    public void enableDragFavoriteButton() {
        BNSettingManager.setDragFavoriteButton();
    }

    @Override
    public boolean isChargingMoveToBack() {
        return BNSettingManager.isToolboxChargingMoveToBack();
    }

    @Override
    public boolean isDragFavoriteButton() {
        return BNSettingManager.isDragFavoriteButton();
    }

    @Override
    public void setMarkList(ArrayList<String> list) {
        BNSettingManager.setToolboxMarkList(list);
    }

    @Override
    public void setClickedSettingItem(boolean isClickedSettingItem) {
        BNSettingManager.setIsClickedSettingItemInToolBox(isClickedSettingItem);
    }
}

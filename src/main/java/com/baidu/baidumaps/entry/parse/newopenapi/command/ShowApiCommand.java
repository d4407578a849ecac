/*
 * Opens the main map as described by a show open API url. The traffic switch is applied first. The
 * requested view then goes to MainMapPage in a Bundle, as a bounding region or as a centre point
 * with zoom level, and the page opens in clean mode.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.command;

import android.os.Bundle;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.entry.EntryConstants;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiUtils;
import com.baidu.baidumaps.entry.parse.newopenapi.model.MapApiModel;
import com.baidu.baidumaps.entry.redirect.PageRedirect;
import com.baidu.platform.comapi.basestruct.Point;

/**
 * Process show api.
 */
public class ShowApiCommand extends ApiCommand {

    private MapApiModel showModel;

    public ShowApiCommand(String openApiUrl) {
        showModel = new MapApiModel(openApiUrl);
    }

    @Override
    public boolean canExecute() {
        // No parameters are required; a url without a location type still opens the map.
        return true;
    }

    @Override
    public void execute(OpenApiHost host) {
        // 图层
        OpenApiUtils.setSwitchState(showModel.getTraffic());

        // 进入地图
        Bundle bundle = new Bundle();
        // A null location type, or one other than MAP_BOUND and ZOOM_POINT, leaves the bundle
        // empty.
        if (showModel.getLocationType() != null) {
            switch (showModel.getLocationType()) {
                // 自定义区域
                case MAP_BOUND:
                    bundle.putSerializable("bound", showModel.getBounds());
                    break;
                // 中心点及地图级别
                case ZOOM_POINT:
                    Point center = showModel.getCenter();
                    // The centre is stored as integer x and y under ptx and pty, beside the zoom
                    // level under level.
                    bundle.putInt("ptx", center.getIntX());
                    bundle.putInt("pty", center.getIntY());
                    bundle.putInt("level", showModel.getZoom());
                    break;
                default:
                    break;
            }
        }

        PageRedirect pageRedirect = new PageRedirect(host, EntryConstants.EntryMode.CLEAN_MODE);
        pageRedirect.navigateToPageWithBundle(MainMapPage.class, bundle);
    }
}

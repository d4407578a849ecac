/*
 * Turns map layers, the map theme and the map scene on and off as the user moves between pages and
 * scenes. onLayerTransition sorts each change into a page path or a scene path. Page changes wait
 * for the leaving page's destroy callback or the arriving page's create callback, while scene
 * changes apply at once. applyTransition merges the two LayerSwitcher bit masks with a snapshot of
 * the saved settings from createCurrentSwitcher, then enables and disables layers, sets theme and
 * scene, and may clear the default location layer. One lazily built instance is shared through
 * getLayerTransition.
 */
package com.baidu.mapframework.app.map;

import android.os.Bundle;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.ugc.common.TrafficUgcManager;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.scenefw.Scene;
import com.baidu.mapframework.scenefw.ScenePage;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapSurfaceView;

// layer bits: 1 satellite, 2 street road, 4 traffic, 8 hot map,
// 0x10 mist, 0x20 base indoor map, 0x40 traffic ugc
public class LayerControl implements LayerInterface.LayerTransition {
    /**
     * Turns off each layer whose bit is set in the mask and leaves the others as they are, so a
     * mask of 0 changes nothing. Does nothing when there is no map view or controller yet.
     */
    private void disableLayers(int disable) {
        MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        MapController mapController = mapView != null ? mapView.getController() : null;
        if (mapView == null || mapController == null) {
            return;
        }

        if ((disable & 1) == 1) {
            mapView.setSatellite(false);
        }

        if ((disable & 0x20) == 0x20) {
            mapView.setBaseIndoorMap(false);
        }

        if ((disable & 2) == 2) {
            MapViewFactory.getInstance().getMapView().setStreetRoad(false);
        }

        if ((disable & 4) == 4) {
            mapView.setTraffic(false);
        }

        if ((disable & 8) == 8) {
            mapController.getBaseMap().ShowHotMap(false, MapController.HeatMapType.CITY.getId());
        }

        if ((disable & 0x10) == 0x10) {
            mapController.getBaseMap().ShowMistMap(false, AccountManager.getInstance().getAccountField(""));
        }

        if ((disable & 0x40) == 0x40) {
            TrafficUgcManager.getInstance().hideTrafficUgc();
        }
    }

    /**
     * Mirror of disableLayers: turns on each layer whose bit is set.
     */
    private void enableLayers(int enable) {
        MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        MapController mapController = mapView != null ? mapView.getController() : null;
        if (mapView == null || mapController == null) {
            return;
        }

        if ((enable & 1) == 1) {
            mapView.setSatellite(true);
        }

        if ((enable & 0x20) == 0x20) {
            mapView.setBaseIndoorMap(true);
        }

        if ((enable & 2) == 2) {
            MapViewFactory.getInstance().getMapView().setStreetRoad(true);
        }

        if ((enable & 4) == 4) {
            mapView.setTraffic(true);
        }

        if ((enable & 8) == 8) {
            mapController.getBaseMap().ShowHotMap(true, MapController.HeatMapType.CITY.getId());
        }

        if ((enable & 0x10) == 0x10) {
            mapController.getBaseMap().ShowMistMap(true, AccountManager.getInstance().getAccountField(""));
        }

        if ((enable & 0x40) == 0x40) {
            TrafficUgcManager.getInstance().showTrafficUgc();
        }
    }

    /**
     * Builds a switcher from the persisted settings, not from the live map. Each of the seven bits
     * lands in exactly one mask; indoor is always enabled and mist always disabled. Example:
     * satellite mode with only traffic on gives enable 0x25 (1|0x20|4) and disable 0x5A
     * (2|8|0x10|0x40).
     */
    private LayerSwitcher createCurrentSwitcher() {
        int enable, disable;
        // base map layer
        if (MapViewConfig.getInstance().getMapMode() == MapViewConfig.MapMode.SATELLITE) {
            enable = 1 | 0x20;
            disable = 0;
        } else {
            enable = 0x20;
            disable = 1;
        }
        // street road
        if (GlobalConfig.getInstance().isStreetRoad()) {
            enable |= 2;
        } else {
            disable |= 2;
        }
        // traffic
        if (MapViewConfig.getInstance().isTraffic()) {
            enable |= 4;
        } else {
            disable |= 4;
        }
        // hot
        if (GlobalConfig.getInstance().isHotMapLayerOn()) {
            enable |= 8;
        } else {
            disable |= 8;
        }
        // mist
        disable |= 0x10;
        // traffic ugc
        if (GlobalConfig.getInstance().isTrafficUgcLayerOn()) {
            enable |= 0x40;
        } else {
            disable |= 0x40;
        }

        return new LayerSwitcher.Builder().enable(enable).disable(disable).build();
    }

    /**
     * When leaving toward the main map or toward no page, the change runs from the leaving page's
     * destroy callback; otherwise it runs from the arriving page's create callback. A ScenePage
     * target without its own switcher is skipped, so layers stay unchanged.
     */
    private void onPageTransition(final BasePage from, final BasePage to) {
        if (from == null && to == null) {
            return;
        }
        if (null != to && to instanceof ScenePage && null == to.layerSwitcher()) {
            return;
        }

        if (null != from && (null == to || to instanceof MainMapPage)) {
            from.setDestroyInterface(new LayerInterface.Destroy() {
                @Override
                public void onDestroy() {
                    applyTransition(from, to);
                }
            });
        } else if (null != to) {
            to.setCreateInterface(new LayerInterface.Create() {
                @Override
                public void onCreate() {
                    applyTransition(from, to);
                }
            });
        }
    }

    /**
     * Scenes have no lifecycle hook here, so their change is applied immediately.
     */
    private void onSceneTransition(Scene from, Scene to) {
        applyTransition(from, to);
    }

    /**
     * The leaving side's masks count only when it asks for restore or when there is no target
     * switcher. Scene and theme come from the target switcher; without one they stay -1, meaning
     * the controller's scene-layer values.
     */
    private void applyTransition(LayerInterface.Switcher from, LayerInterface.Switcher to) {
        if (from == null && to == null) {
            return;
        }

        LayerSwitcher toSwitcher = null == to ? null : to.layerSwitcher();
        LayerSwitcher fromSwitcher = null == from ? null : from.layerSwitcher();
        int disable = 0, enable = 0, scene = -1, theme = -1;
        if (null != fromSwitcher && null != toSwitcher) { // both from and to valid
            // restore from last layer status
            if (fromSwitcher.restore) {
                LayerSwitcher currentSwitcher = createCurrentSwitcher();
                // Turns back off only the layers that the leaving side forced on, that the saved
                // settings keep off, and that the target does not also enable. Example:
                // from.enable 4, to.enable 0, traffic saved off: 4 & 4 & (4^0) gives disable 4, so
                // traffic goes off again.
                disable |= currentSwitcher.disable & fromSwitcher.enable
                        & (fromSwitcher.enable ^ toSwitcher.enable);
                // Same rule in reverse: turns back on the layers that the leaving side forced off,
                // that the saved settings keep on, and that the target does not also disable.
                enable |= currentSwitcher.enable & fromSwitcher.disable
                        & (fromSwitcher.disable ^ toSwitcher.disable);
            }
            // The target's own requests are added on top of any restore bits.
            enable |= toSwitcher.enable;
            disable |= toSwitcher.disable;
            scene = toSwitcher.scene;
            theme = toSwitcher.theme;
        } else if (null == fromSwitcher && null != toSwitcher) { // from invalid, to valid
            enable |= toSwitcher.enable;
            disable |= toSwitcher.disable;
            scene = toSwitcher.scene;
            theme = toSwitcher.theme;
        } else if (null != fromSwitcher && null == toSwitcher) { // from valid, to invalid
            // Without a target switcher, only those forced layers of the leaving side that differ
            // from the saved settings are reverted. Example: from.enable 4 with traffic saved on
            // gives 4 & (current.enable ^ 4) = 0, so traffic stays on; with traffic saved off,
            // disable becomes 4.
            LayerSwitcher currentSwitcher = createCurrentSwitcher();
            disable |= fromSwitcher.enable & (currentSwitcher.enable ^ fromSwitcher.enable);
            enable |= fromSwitcher.disable & (currentSwitcher.disable ^ fromSwitcher.disable);
        } else { // both from and to invalid
            // do nothing
            return;
        }

        // apply layer status
        enableLayers(enable);
        // Runs after enableLayers, so a bit set in both masks ends up off.
        disableLayers(disable);
        // apply theme and scene
        applyThemeAndScene(theme, scene);
        // clear default location layer
        clearLocationLayer(fromSwitcher, toSwitcher);
    }

    /**
     * Public entry point; the holder class creates the instance on first access.
     */
    public static LayerInterface.LayerTransition getLayerTransition() {
        return Holder.INSTANCE;
    }

    /**
     * Only the leaving switcher's backCleanLocLayer flag decides this; the target switcher is not
     * consulted.
     */
    private void clearLocationLayer(LayerSwitcher fromSwitcher, LayerSwitcher toSwitcher) {
        if (MapViewFactory.getInstance().getMapView() == null) {
            return;
        }
        if (null != fromSwitcher && fromSwitcher.backCleanLocLayer) {
            MapViewFactory.getInstance().getMapView().clearDefaultLocationLayerData(new Bundle());
        }
    }

    /**
     * Integer.MAX_VALUE leaves the scene untouched; -1 falls back to the controller's scene-layer
     * scene.
     */
    private void applyMapScene(int scene) {
        MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        MapController mapController = mapView != null ? mapView.getController() : null;
        if (mapView == null || mapController == null) {
            return;
        }
        if (scene == Integer.MAX_VALUE) {
            return;
        }
        if (scene == -1) {
            mapController.getBaseMap().setMapScene(mapController.getSceneLayerScene());
        } else {
            mapController.getBaseMap().setMapScene(scene);
        }
    }

    /**
     * Theme counterpart of applyMapScene, with the same -1 and Integer.MAX_VALUE meanings.
     */
    private void applyMapTheme(int theme) {
        MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        MapController mapController = mapView != null ? mapView.getController() : null;
        if (mapView == null || mapController == null) {
            return;
        }
        if (theme == Integer.MAX_VALUE) {
            return;
        }
        if (theme == -1) {
            mapController.getBaseMap().setMapTheme(mapController.getSceneLayerTheme(), new Bundle());
        } else {
            mapController.getBaseMap().setMapTheme(theme, new Bundle());
        }
    }

    /**
     * First replaces -1 with the controller's scene-layer value; after that, Integer.MAX_VALUE
     * means keep the current one. When neither value is MAX_VALUE, both are set in one
     * setMapThemeScene call; otherwise each remaining value is set on its own. Example: theme 3
     * with scene MAX_VALUE sets only the theme.
     */
    private void applyThemeAndScene(int theme, int scene) {
        MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        MapController mapController = mapView != null ? mapView.getController() : null;
        if (mapView == null || mapController == null) {
            return;
        }

        if (theme == -1) {
            theme = mapController.getSceneLayerTheme();
        }
        if (scene == -1) {
            scene = mapController.getSceneLayerScene();
        }

        if (theme == Integer.MAX_VALUE || scene == Integer.MAX_VALUE) {
            if (theme != Integer.MAX_VALUE) {
                mapController.getBaseMap().setMapTheme(theme, new Bundle());
            }
            if (scene != Integer.MAX_VALUE) {
                mapController.getBaseMap().setMapScene(scene);
            }
        } else {
            mapController.getBaseMap().setMapThemeScene(theme, scene, new Bundle());
        }
    }

    /**
     * Picks page or scene handling by the type of the leaving side, or by the target's type when
     * there is no leaving side. A leaving side that is neither a BasePage nor a Scene is ignored.
     */
    @Override
    public void onLayerTransition(LayerInterface.Switcher from, LayerInterface.Switcher to) {
        if (from == null && to == null) {
            return;
        }

        if (null == from && null != to) {
            if (to instanceof Scene) {
                onSceneTransition((Scene)from, (Scene)to);
            } else if (to instanceof BasePage) {
                onPageTransition((BasePage)from, (BasePage)to);
            }
        } else if (from instanceof BasePage) {
            onPageTransition((BasePage)from, (BasePage)to);
        } else if (from instanceof Scene) {
            onSceneTransition((Scene)from, (Scene)to);
        }
    }

    private LayerControl() {}

    private static final class Holder {
        private static final LayerControl INSTANCE = new LayerControl();
    }
}

package com.baidu.baidunavis.maplayer;

public class MapLayerManager2 {
    private static final MapLayerManager2 INSTANCE = new MapLayerManager2();

    public static MapLayerManager2 getInstance() {
        return INSTANCE;
    }
}

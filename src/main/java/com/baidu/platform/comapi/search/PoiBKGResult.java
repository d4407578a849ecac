/*
 * Blocks of place items, kept in the order given. The lists start empty so that
 * ResultHelper.parseStringToPoiPKGResult can append to them directly.
 */
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;
import java.util.Map;

/**
 * POI补充检索结果
 */
public class PoiBKGResult extends ResultBase {
    public ArrayList<PoiBKGBlock> mBlockList = new ArrayList<>();

    public static class PoiBKGBlock {
        public ArrayList<PoiBKGItem> mItemList = new ArrayList<>();

        public static class PoiBKGItem {
            public String mUid;
            public String mName;
            public String mAddr;
            public String mTel;
            public Point mLocation;
            public int pano;
            public String indoor_pano;
            /**
             * 地点参数，如 image、comment_num
             */
            public Map<String, Object> placeParam;
        }
    }
}

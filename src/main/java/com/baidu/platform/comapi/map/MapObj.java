package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * 地图上被点中的对象：由引擎返回的 JSON 解析而来，各字段与 JSON 键一一对应
 */
public class MapObj {
    public int layer_id;
    public int nType;
    public int nIndex;
    public String strUid;
    public String strText;
    public Point geoPt = new Point();
    public float geoZ;
    public boolean indoorpoi;
    public int level;
    public int style_id;
    public int offset;
    public int sltime;
    public int slobj;
    public int slvisi;
    public String ssName;
    public String ssIndoorId;
    public String ssPoiUid;
    public String ssPanoId;
    public String ssData;
    public int ssZ;
    public double ssRotation;
    public double streetArrowCenterX;
    public double streetArrowCenterY;
    public int dynamicSrc;
    public int ad;
    public int adstyle;
    public String qid;
    public String puid;
    public int dysrc;
    public int dystge;
    public String adLog;
    public String url;
    public String statisticValue;
    public String routeType;
    public int routeId;
}

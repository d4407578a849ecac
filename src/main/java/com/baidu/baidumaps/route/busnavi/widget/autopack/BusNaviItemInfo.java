/*
 * Plain public fields for one strip item: the leg and step indices that place it in the route,
 * type codes, a title, three colour strings, an icon resource id, and a station count paired with
 * its showStationCount flag.
 */
package com.baidu.baidumaps.route.busnavi.widget.autopack;

/**
 * One step of a bus route as shown in the auto-packed step strip: a narrow item (walk, ride) or a
 * wide item (a line), told apart by viewType (BusNaviAutoPackView.ItemKind).
 */
public class BusNaviItemInfo {
    public int legIndex;
    public int stepIndex;
    public int stepType;
    public int vehicleType;
    public int viewType;
    public String title;
    public String textColor;
    public String borderColor;
    public String fillColor;
    public int iconResId;
    public boolean showStationCount;
    public int stationCount;
}

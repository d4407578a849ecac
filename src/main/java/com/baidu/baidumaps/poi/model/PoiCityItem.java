/*
 * Holds one item of a city list, built either from a display name and type or from a type and a
 * city result entry. The TYPE_ constants give the values used for type.
 */
package com.baidu.baidumaps.poi.model;

import com.baidu.platform.comapi.search.CityListResult;

public class PoiCityItem {

    public static final int TYPE_CITY = 1;
    public static final int TYPE_PROVINCE = 2;
    public static final int TYPE_DISTRICT = 3;

    private int index;

    private String name;

    private int type;

    private int count;

    private CityListResult.Citys city;

    /**
     * Leaves city null, while the other constructor leaves name null, so getName or getCity
     * returns null depending on which constructor built the item.
     */
    public PoiCityItem(String name, int type) {
        super();
        this.name = name;
        this.type = type;
    }

    public PoiCityItem(int type, CityListResult.Citys city) {
        super();
        this.type = type;
        this.city = city;
    }

    public int getCount() {
        return count;
    }

    public CityListResult.Citys getCity() {
        return city;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}

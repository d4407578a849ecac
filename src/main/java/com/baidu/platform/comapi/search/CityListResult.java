/*
 * citys starts empty and is filled in place through getCitys. suggestQueries stays null until
 * setSuggestQueries runs, which ResultHelper does only when the JSON has suggest_query.
 */
package com.baidu.platform.comapi.search;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表结果：检索词在多个城市都有结果时返回
 */
public class CityListResult {
    private ArrayList<Citys> citys = new ArrayList<>();
    private List<String> suggestQueries;

    public ArrayList<Citys> getCitys() {
        return citys;
    }

    public List<String> getSuggestQueries() {
        return suggestQueries;
    }

    public void setSuggestQueries(List<String> suggestQueries) {
        this.suggestQueries = suggestQueries;
    }

    /**
     * 城市项
     */
    public class Citys {
        public int mCode;
        /**
         * 0 表示在该城市检索，否则强制检索
         */
        public int type;
        public String viewName;
        public String searchquery;
        public String extinfo;
    }
}

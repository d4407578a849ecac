/*
 * Holds the weather and pavement levels for one point on a route, plus its display detail.
 */
package com.baidu.navisdk.model.datastruct;

/**
 * 路线上一处天气信息：天气与路面的严重等级（0 为不严重）及展示详情
 */
public class MeteorInfo {
    public int weatherLevel;
    public int pavementLevel;
    public Detail detail;

    /**
     * Any positive level counts as serious; zero and negative values do not.
     */
    public boolean isSerious() {
        return weatherLevel > 0;
    }

    public boolean isSeriousPavement() {
        return pavementLevel > 0;
    }

    public static class Detail {
        // 展示排序，升序
        public int sortIndex;
    }
}

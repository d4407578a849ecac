package com.baidu.navisdk.util.statistic;

public class StatManager {

    /** 一项统计值及其上报级别 */
    public static class StatParam {
        public final String key;
        public final Object value;
        public final int level;

        public StatParam(String key, Object value, int level) {
            this.key = key;
            this.value = value;
            this.level = level;
        }
    }
}

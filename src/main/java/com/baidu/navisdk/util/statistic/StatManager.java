package com.baidu.navisdk.util.statistic;

import com.baidu.mapframework.statistics.ActionStatistics;

import java.util.Map;

public class StatManager {
    private static final StatManager INSTANCE = new StatManager();

    public static StatManager getInstance() {
        return INSTANCE;
    }

    /** 把各项统计值写入行为日志 */
    public void report(Map<String, StatParam> params) {
        StringBuilder sb = new StringBuilder();
        // Entries come out in the map's iteration order as "key=value " pairs, with the trailing
        // space trimmed. An empty map records an empty string, and level does not affect the text.
        for (StatParam p : params.values()) {
            sb.append(p.key).append('=').append(p.value).append(' ');
        }
        ActionStatistics.getInstance().recordEvent(sb.toString().trim());
    }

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

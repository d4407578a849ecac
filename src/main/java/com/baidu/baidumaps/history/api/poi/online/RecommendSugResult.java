/*
 * Defaults describe an unparsed reply: success false, version -1, null response and strategy, and
 * an empty sugList until queryRecommend fills them.
 */
package com.baidu.baidumaps.history.api.poi.online;

import com.baidu.entity.pb.KuangSugResponse;

import java.util.ArrayList;
import java.util.List;

public class RecommendSugResult {
    public boolean success = false;
    public KuangSugResponse response;
    public long version = -1;
    public String strategy;
    public List<KuangSugResponse.KuangSugInfo> sugList = new ArrayList<>();
}

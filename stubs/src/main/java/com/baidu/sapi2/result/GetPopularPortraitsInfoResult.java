// Stand-in for the account SDK's list of suggested portraits.
package com.baidu.sapi2.result;

import java.util.ArrayList;
import java.util.List;

public class GetPopularPortraitsInfoResult extends SapiResult {
    public List<PopularPortraitsInfo> popularPortraitsInfoList = new ArrayList<PopularPortraitsInfo>();

    public static class PopularPortraitsInfo {
        public String url;
        public String serie;
        public int num;
        public int myItem;
    }
}

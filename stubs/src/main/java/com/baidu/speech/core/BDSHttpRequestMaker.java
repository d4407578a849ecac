// Stand-in for the speech SDK engine's HTTP request builder (headers added to posted events).
package com.baidu.speech.core;

import java.util.Map;

public class BDSHttpRequestMaker {
    public static Map<String, String> postEventHeaders;
}

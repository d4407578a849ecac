/*
 * One shared, mutable JSON array of check errors, reachable statically from anywhere.
 */
package com.baidu.navisdk.util.statistic.datacheck;

import org.json.JSONArray;

public class CheckErrorLog {

    public static JSONArray errors = new JSONArray();
}

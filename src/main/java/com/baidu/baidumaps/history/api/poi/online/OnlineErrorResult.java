/*
 * Carries no fields; only the queryRecommend failure path builds one.
 */
package com.baidu.baidumaps.history.api.poi.online;

public class OnlineErrorResult {
}

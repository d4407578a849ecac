/*
 * A plain holder for one synced favorite place, with a public id and name that may be null.
 */
package com.baidu.platform.comapi.favorite;

/**
 * 收藏同步中的一个地点
 */
public class FavSyncPoi {
    public String poiId;
    public String poiName;
}

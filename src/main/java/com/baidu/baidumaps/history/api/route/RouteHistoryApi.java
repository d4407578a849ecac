/*
 * Static facade over one RouteHistoryStoreImpl held in a nested class, so the store is created on
 * the first call and, by JVM class-initialization rules, only once. Each method returns the
 * store's result unchanged, and queryPage forwards to the store's getPage.
 */
package com.baidu.baidumaps.history.api.route;

import history.RouteHistoryStore;
import history.RouteHistoryStoreImpl;
import com.baidu.platform.comapi.favorite.RouteHistoryInfo;

import java.util.List;

public class RouteHistoryApi {

    private static class RouteHistoryHolder{
        static RouteHistoryStore store = new RouteHistoryStoreImpl();
    }

    public static boolean clearAll(){
        return RouteHistoryHolder.store.clear();
    }

    public static boolean add(RouteHistoryInfo info){
        return RouteHistoryHolder.store.add(info);
    }

    public static RouteHistoryInfo getByKey(String key){
        return RouteHistoryHolder.store.get(key);
    }

    public static List<RouteHistoryInfo> getAll(){
        return RouteHistoryHolder.store.getAll();
    }

    public static List<RouteHistoryInfo> queryPage(int start, int limit){
        return RouteHistoryHolder.store.getPage(start, limit);
    }

    public static boolean remove(RouteHistoryInfo info){
        return RouteHistoryHolder.store.remove(info);
    }
}

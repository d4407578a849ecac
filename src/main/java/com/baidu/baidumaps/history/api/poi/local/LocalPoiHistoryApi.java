/*
 * Static facade over one PoiHistoryStore: each method forwards its arguments to that store and
 * returns the store's answer unchanged.
 */
package com.baidu.baidumaps.history.api.poi.local;

import app.favorite.HistoryStore;
import app.favorite.PoiHistoryStore;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;

import java.util.List;

public class LocalPoiHistoryApi {

    /**
     * The nested holder is initialized only when a method first reads store. The PoiHistoryStore
     * is therefore built lazily and, by JVM class-initialization rules, exactly once even when
     * first calls run concurrently.
     */
    private static class LocalPoiHistoryHolder {
        static HistoryStore store = new PoiHistoryStore();
    }

    /**
     * 删除所有
     */
    public static boolean clearAll(){
        return LocalPoiHistoryHolder.store.clear();
    }

    /**
     * 增加一条记录
     */
    public static boolean add(FavHistoryInfo favHistoryInfo){
        return LocalPoiHistoryHolder.store.add(favHistoryInfo);
    }


    /**
     * 根据Key获取一条记录
     */
    public static FavHistoryInfo getByKey(String key){
        return LocalPoiHistoryHolder.store.get(key);
    }

    /**
     * 获取全部历史记录
     */
    public static List<FavHistoryInfo> getAll(){
        return LocalPoiHistoryHolder.store.getAll();
    }

    /**
     * 根据name搜索
     */
    public static List<FavHistoryInfo> queryByName(String name){
        return LocalPoiHistoryHolder.store.search(name);
    }

    /**
     * 历史查询接口，指定返回条数
     */
    public static List<FavHistoryInfo> queryPage(int start, int limit){
        // Maps to the store's getPage. The store method named queryPage is the one queryByNamePage
        // uses, with the name filter added before start and limit.
        return LocalPoiHistoryHolder.store.getPage(start, limit);
    }

    /**
     * 根据名称分页查询
     */
    public static List<FavHistoryInfo> queryByNamePage(String name, int start, int limit){
        return LocalPoiHistoryHolder.store.queryPage(name, start, limit);
    }

    /**
     * 删除一条历史记录
     */
    public static boolean remove(FavHistoryInfo favHistoryInfo){
        return LocalPoiHistoryHolder.store.remove(favHistoryInfo);
    }
}

/*
 * Process-wide facade over the SearchModel singleton. Callers name a slot by its ResultKey value
 * and read back its string, parsed JSON, ResultCache item or stored object, plus the latest error
 * fields. They write slots through insertSearchResultByType. Every call goes through
 * SearchModel.getInstance(), so after a release the next call sees a fresh, empty model.
 */
package com.baidu.mapframework.provider.search.model;

import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.google.protobuf.micro.MessageMicro;

import java.util.List;
import java.util.Observer;

import org.json.JSONObject;

public final class SearchResolver {

    /**
     * Selector for insertSearchResultByType; querySearchResult compares against the literal 1
     * instead.
     */
    public static final int RESULT_TYPE_OBJ = 1;

    public static final int RESULT_TYPE_JSON = 0;

    private static SearchResolver instance;

    private SearchResolver() {

    }

    public static SearchResolver getInstance() {

        if (instance == null) {
            instance = new SearchResolver();
        }
        return instance;
    }

    public void regSearchModel(Observer obser) {

    }

    public void unRegSearchModel(Observer obser) {

    }

    public SearchModel getSearchModelInstance() {
        return SearchModel.getInstance();
    }

    /**
     * Works for slots holding JSON text. Protobuf slots hold a class name, the JSONObject
     * constructor throws on it, and null is returned. Null is also returned for an empty slot or a
     * bad index.
     */
    public JSONObject querySearchResultJson(int cacheInfoType) {
        try {
            String string = SearchModel.getInstance().getResultString(cacheInfoType);
            if (string != null) {
                return new JSONObject(string);
            }
        } catch (Exception e) {
            // 解析失败时返回 null
        }
        return null;
    }

    public void clearSearchResultCache(int cacheInfoType) {
        String string = SearchModel.getInstance().getResultString(cacheInfoType);
        ResultCache.getInstance().remove(string);
    }

    /**
     * The slot string is the lookup key into ResultCache. An empty slot returns null without a
     * lookup.
     */
    public ResultCache.Item querySearchResultCache(int cacheInfoType) {
        ResultCache.Item item = null;
        String string = SearchModel.getInstance().getResultString(cacheInfoType);

        if (string != null) {
            item = ResultCache.getInstance().get(string);
        }
        return item;
    }

    /**
     * Returns the raw message of the cached item, or null when the slot or the cache has none.
     */
    public MessageMicro queryMessageLiteResult(int cacheInfoType) {
        MessageMicro resultObject = null;

        ResultCache.Item item = querySearchResultCache(cacheInfoType);
        if (item != null) {
            resultObject = item.messageLite;
        }

        return resultObject;
    }

    @Deprecated
    public Object querySearchResult(int cacheInfoType, int resultType) {
        if (1 == resultType) {
            return SearchModel.getInstance().getResultObject(cacheInfoType);
        } else {
            return SearchModel.getInstance().getResultString(cacheInfoType);
        }
    }

    public int getSearchResultError() {
        return SearchModel.getInstance().getErrorCode();
    }

    public int getSearchResultErrorRequestId() {
        return SearchModel.getInstance().getErrorRequestId();
    }

    public String getSearchErrorInfo(int error) {
        return SearchModel.getInstance().getErrorInfo(error);
    }

    public void saveRequest(int requestId,
                            String data) {
        SearchModel.getInstance().saveRequest(requestId, data);
    }

    public String getRequestInfo(int requestId) {
        return SearchModel.getInstance().getRequestInfo(requestId);
    }

    // 取出错误结果的检索类型，用以判断错误信息展示
    public int getSearchResultTypeWhenError() {
        return SearchModel.getInstance().getErrorResultType();
    }
    /**
     * Returns the model's own list field, not a copy.
     */
    public List<PoiResult> getPoiResultList() {
        return SearchModel.getInstance().poiResultArr;
    }
    /**
     * 插入一项搜索结果
     * @param index
     * @param object
     * @param type
     */
    public void insertSearchResultByType(int index, Object object, int type) {
        if (type == RESULT_TYPE_JSON) {
            if (object instanceof String) {
                SearchModel.getInstance().insertResultString(index, (String) object);
            } else {
                throw new ClassCastException();
            }
        } else {
            SearchModel.getInstance().insertResultObject(index, object);
        }
    }
}

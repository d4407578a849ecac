/*
 * Receives search results from the shared SearchResolver and passes each one to a typed callback.
 * dispatchSearchResult maps a numeric result type to a resolver query or cache lookup, casts the
 * reply, and calls the matching PoiResultListener method. Every callback except showSusvrResponse
 * only dismisses the global progress dialog, so a branch that calls no callback leaves the dialog
 * showing. Three branches also record the cache item's resultType, and the Inf branch records the
 * serialized bytes, in public fields before the callback runs. handleLauncher hands a
 * SearchLauncher to a new SearchLauncherHandler.
 */
package com.baidu.baidumaps.poi.controller;

import android.content.DialogInterface;

import com.baidu.baidumaps.poi.common.PoiResultListener;
import com.baidu.baidumaps.poi.utils.SearchLauncherHandler;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SearchLauncher;
import com.baidu.entity.pb.SpecialResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.ShareUrlResult;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.google.protobuf.micro.MessageMicro;

public class PoiCommonController implements PoiResultListener{

    public static final String TAG = "PoiCommonController";
    /**
     * Dismisses the global progress dialog when the dialog this listener is attached to is
     * cancelled.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            MProgressDialog.dismiss();
        }
    };

    /**
     * resultBytes is written only by the type 6 branch and holds the serialized Inf message.
     */
    public byte[] resultBytes;
    /**
     * resultType is copied from the cache item in the 11/12, 506 and 6 branches. Every other
     * branch leaves the previous value in place.
     */
    public int resultType;

    @Override
    public void onSearchFailed(int errType) {
        MProgressDialog.dismiss();
    }

    @Override
    public void showCityInfo(CityInfo result) {
        MProgressDialog.dismiss();
    }

    @Override
    public void showShareUrl(ShareUrlResult shareUrlResult) {
        MProgressDialog.dismiss();
    }

    @Override
    public void showSearchText(String text) {
        MProgressDialog.dismiss();
    }

    @Override
    public void showCityList(CityListResult result) {
        MProgressDialog.dismiss();
    }

    @Override
    public void showSusvrResponse(SusvrResponse result) {}

    @Override
    public void showSpecialResult(SpecialResult result) {
        MProgressDialog.dismiss();
    }

    @Override
    public void showSearchTag(String tag, int type) {
        MProgressDialog.dismiss();
    }

    @Override
    public void showSearchSuggest(String suggest, int type) {
        MProgressDialog.dismiss();
    }

    @Override
    public void showPoiResult(PoiResult poiResult) {
        MProgressDialog.dismiss();
    }

    @Override
    public void showPoiUid(String uid, int type) {
        MProgressDialog.dismiss();
    }

    @Override
    public void showPoiName(String result, int type) {
        MProgressDialog.dismiss();
    }

    @Override
    public void showSearchLauncher(SearchLauncher data) {
        MProgressDialog.dismiss();
    }

    /**
     * Unknown types and type 21 do nothing here, so they do not dismiss the progress dialog
     * either. Each branch reads the resolver slot that belongs to its type and casts the result
     * without checking it, except the 300 branch, which checks with instanceof.
     */
    public void dispatchSearchResult(int type) {
        switch (type) {
            case 26:
            case 28:
                ResultCache.Item specialItem = SearchResolver.getInstance()
                        .querySearchResultCache(4);
                // When cache slot 4 is empty, showSpecialResult still runs and receives null.
                SpecialResult specialResult = specialItem != null
                        ? (SpecialResult) specialItem.messageLite : null;
                showSpecialResult(specialResult);
                break;

            case 11:
            case 12:
                ResultCache.Item baseResultItem = SearchResolver.getInstance()
                        .querySearchResultCache(1);
                // When cache slot 1 is empty, no callback runs and the progress dialog stays open.
                if (baseResultItem != null) {
                    this.resultType = baseResultItem.resultType;
                    // showPoiResult runs before the walk below, with the same message that the
                    // walk reads.
                    this.showPoiResult((PoiResult) baseResultItem.messageLite);

                    // 获取PoiResult的引用
                    PoiResult poiResult = (PoiResult) baseResultItem.messageLite;
                    if (poiResult != null) {

                        // 1. 获取基本选项信息
                        if (poiResult.hasOption()) {
                            PoiResult.Option option = poiResult.getOption();
                            option.getOpGel();
                        }

                        // 2. 遍历搜索结果列表
                        for (int i = 0; i < poiResult.getContentsCount(); i++) {
                            PoiResult.Contents contents = poiResult.getContents(i);
                            // Null entries in the contents list are skipped rather than stopping
                            // the loop.
                            if (contents == null) continue;

                            // 3. 获取当前视图类型
                            contents.getViewType();
                        }
                    }

                }
                break;

            case 7:
                // Unlike the cache-based branches, the city list and city info results are passed
                // on even when they are null.
                CityListResult cityListResult = (CityListResult) SearchResolver
                        .getInstance().querySearchResult(2, 1);
                showCityList(cityListResult);
                break;

            case 2:
                CityInfo cityInfo = (CityInfo) SearchResolver
                        .getInstance().querySearchResult(5, 1);
                showCityInfo(cityInfo);
                break;

            case 506:
                ResultCache.Item susvrResultItem = SearchResolver.getInstance()
                        .querySearchResultCache(13);
                // A missing cache slot 13 skips both the resultType update and the callback.
                if (susvrResultItem != null) {
                    this.resultType = susvrResultItem.resultType;
                    this.showSusvrResponse((SusvrResponse) susvrResultItem.messageLite);
                }
                break;

            case 500:
            case 508:
                ShareUrlResult shareUrlResult = (ShareUrlResult)
                        SearchResolver.getInstance().querySearchResult(7,  1);
                showShareUrl(shareUrlResult);
                break;

            case 6:
                // Type 6 needs two lookups. The resolver returns a hash string, and that string is
                // the key into ResultCache for the Inf item. A null hash, a missing item or a null
                // message skips the whole branch, including dismissing the dialog.
                String hash = (String)SearchResolver.getInstance().querySearchResult(6, 0);
                ResultCache.Item contentItem = hash != null ? ResultCache.getInstance().get(hash) : null;
                if (contentItem != null && contentItem.messageLite != null) {
                    this.resultType = contentItem.resultType;
                    Inf inf = (Inf) contentItem.messageLite;
                    // resultBytes and resultType are set before showInfo runs, so they already
                    // hold this Inf's values when showInfo is called.
                    this.resultBytes = inf.toByteArray();
                    showInfo(inf);
                }
                break;

            case 23:
                String uid = (String) SearchResolver.getInstance().querySearchResult(3, 0);
                // The second argument passed to the string callbacks is the same number used as
                // the resolver key: 3, 44, 9 and 10.
                showPoiUid(uid, 3);
                break;

            case 801:
                String result = (String) SearchResolver.getInstance().querySearchResult(18, 0);
                showSearchText(result);
                break;

            case 21:
                break;

            case 952:
                String poiName = (String) SearchResolver.getInstance().querySearchResult(44, 0);
                showPoiName(poiName, 44);
                break;

            case 31:
                String searchSuggest = (String) SearchResolver.getInstance().querySearchResult(9, 0);
                showSearchSuggest(searchSuggest, 9);
                break;

            case 14:
                String searchTag = (String) SearchResolver.getInstance().querySearchResult(10, 0);
                showSearchTag(searchTag, 10);
                break;

            case 300:
                MessageMicro replyObj = SearchResolver.getInstance().queryMessageLiteResult(17);
                // A null reply, or a reply of any other type, goes to onSearchFailed(-1), which
                // still dismisses the dialog.
                if (replyObj instanceof SearchLauncher) {
                    SearchLauncher launcher = (SearchLauncher) replyObj;
                    showSearchLauncher(launcher);
                } else {
                    onSearchFailed(-1);
                }
                break;

            default:
                break;

        }
    }

    // ========== SearchLauncher 消费入口 ==========

    public void handleLauncher(SearchLauncher launcher, MainLooperHandler handler) {
        // A null launcher returns before any handler is created.
        if (launcher == null) return;
        // Each call creates a fresh SearchLauncherHandler, so no dispatch state carries over
        // between launchers.
        SearchLauncherHandler dispatcher = new SearchLauncherHandler();
        dispatcher.dispatchLauncherContent(launcher,handler);
    }

    /**
     * showInfo is not part of PoiResultListener, and only the type 6 branch calls it.
     */
    public void showInfo(Inf inf) {
        MProgressDialog.dismiss();
    }


}

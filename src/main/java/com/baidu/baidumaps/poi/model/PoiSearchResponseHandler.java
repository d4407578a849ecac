/*
 * Receives search callbacks for the POI search view model and turns them into UI actions.
 * onSearchComplete records the result type in the inherited resultType field and calls the
 * inherited dispatchSearchResult. The show callbacks send POI results to host.resultPresenter as a
 * list or detail page and city lists to host.actionPresenter, while several others do nothing.
 * Errors dismiss the progress dialog and show a toast unless the type and code fall in an ignored
 * set, and launcher results go to WebShellLauncher by message code.
 */
package com.baidu.baidumaps.poi.model;

import android.os.Handler;
import android.os.Message;

import com.baidu.baidumaps.poi.controller.PoiCommonController;
import com.baidu.baidumaps.poi.home.PoiSearchPage;
import com.baidu.baidumaps.poi.home.PoiSearchViewModel;
import com.baidu.baidumaps.poi.utils.SearchLauncherHandler;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.baidumaps.util.WebShellLauncher;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SearchLauncher;
import com.baidu.entity.pb.SpecialResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;

import java.util.Map;

public class PoiSearchResponseHandler extends PoiCommonController implements SearchResponse {

    /**
     * The view model whose resultPresenter and actionPresenter receive results; it is set once in
     * the constructor.
     */
    private PoiSearchViewModel host;

    public PoiSearchResponseHandler(PoiSearchViewModel host) {
        this.host = host;
    }

    @Override
    public void showPoiResult(PoiResult poiResult) {
        if (poiResult == null) {
            return;
        }

        // Suggestion or correction results are not shown here
        if ((poiResult.hasSugRecRes() && poiResult.getSugRecRes() != null)
                || (poiResult.hasCorrectionInfo() && poiResult.getCorrectionInfo().getCorrectionQuerysCount() > 0 &&
                poiResult.getContentsCount() == 0)) {
        } else {
            // Jump types 1 to 3 open the list, and 4 and 5 open the detail page. Any other type
            // opens the list only when the content count is not exactly 1, so a lone result with
            // another jump type opens nothing here.
            int jump2Type = SearchUtil.shouldJump2Where(poiResult);
            switch (jump2Type) {
                case 1:
                case 2:
                case 3:
                    // resultType here is the value onSearchComplete stored before dispatching.
                    host.resultPresenter.openPoiList(poiResult, resultType);
                    break;
                case 4:
                case 5: {
                    host.resultPresenter.openPoiDetail(poiResult, resultType);
                }
                break;
                default: {
                    if (poiResult.getContentsCount() != 1) {
                        host.resultPresenter.openPoiList(poiResult, resultType);
                    }
                }
            }
        }
    }

    @Override
    public void showCityInfo(CityInfo cityInfo) {
        return;
    }

    @Override
    public void showPoiName(String poiName, int resultType) {
        // The arguments are ignored, and the holder is asked to load a fixed result type.
        SearchResultHolder.getInstance().loadResultByType(10);
    }

    @Override
    public void showPoiUid(String poiUid, int resultType) {
        return;
    }

    @Override
    public void showSearchText(String keyword) {
        return;
    }

    @Override
    public void showSearchTag(String keyword, int resultType) {
        SearchResultHolder.getInstance().loadResultByType(44);
    }

    @Override
    public void showSearchSuggest(String keyword, int resultType) {
        return;
    }

    @Override
    public void showCityList(CityListResult cityListResult) {
        host.actionPresenter.showCityList(cityListResult);
    }

    @Override
    public void showSusvrResponse(SusvrResponse susvrResponse) {
        return;
    }

    @Override
    public void showSpecialResult(SpecialResult specialResult) {
        return;
    }

    @Override
    public void showSearchLauncher(SearchLauncher launcher) {
        if (launcher == null) {
            return;
        }
        SearchLauncherHandler launcherHandler = new SearchLauncherHandler();
        // The Handler is built with the no-argument constructor, so it uses the looper of the
        // thread that calls showSearchLauncher, and messages from the dispatcher are handled on
        // that thread.
        launcherHandler.dispatchLauncherContent(launcher, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each message code maps to one WebShellLauncher call or a stack reset, and
                // unknown codes are ignored. For code 121 a null obj is passed on as a null map,
                // and for code 123 a missing or non-String obj gives a null url.
                switch (msg.what) {
                    case 121: {
                        Map params = null;
                        if (msg.obj != null) {
                            params = (Map) msg.obj;
                        }
                        WebShellLauncher.prepareParams(AppContextProvider.getAppContext(), params);
                    }
                    break;
                    case 112: {
                        WebShellLauncher.openDefaultWebShell(AppContextProvider.getAppContext());
                    }
                    break;
                    case 123: {
                        String url = null;
                        if (msg.obj != null && msg.obj instanceof String) {
                            url = (String) msg.obj;
                        }
                        WebShellLauncher.openWebShell(url, null, AppContextProvider.getAppContext());
                    }
                    break;
                    case 130: {
                        String query = (String) msg.obj;
                        WebShellLauncher.createQueryBundle(query, AppContextProvider.getAppContext());
                    }
                    break;
                    case 128: {
                        PoiUtils.resetStackStatus();
                    }
                    break;
                    default: {

                    }
                }
            }
        });
    }

    @Override
    public void onSearchComplete(SearchResponseResult searchResponseResult) {
        if (searchResponseResult != null) {
            // resultType is stored before dispatching so that showPoiResult opens pages with the
            // type of this response.
            resultType = searchResponseResult.getResultType();
            dispatchSearchResult(searchResponseResult.getResultType());
        }
        // The progress dialog is dismissed even when the result is null.
        MProgressDialog.dismiss();
        LooperManager.executeTask(Module.POI_SEARCH_MODULE,
                new LooperTask(300) {
            @Override
            public void run() {

            }
        }, ScheduleConfig.uiPage(PoiSearchPage.class.getName()));
    }

    @Override
    public void onSearchFailed(int errorCode) {
        // The error code is not used, so every failure shows the same message.
        MToast.show("搜索出错，数据异常");
    }

    @Override
    public void onSearchError(SearchError searchError) {
        if (searchError == null) {
            return;
        }
        MProgressDialog.dismiss();
        int resultType = searchError.getResultType();
        int errno = searchError.getErrorCode();
        String dataSource = searchError.resultDataType;
        // Error 11 from the ONLINE source is dropped silently, after the dialog has already been
        // dismissed.
        if (errno == 11 && "ONLINE".equals(dataSource)) {
            return;
        }
        switch (resultType) {
            case 11:
            case 21:
                // For result types 11 and 21, a toast shows unless the source is OFFLINE and the
                // code is 19 or 20. For example, OFFLINE with 20 stays silent, while OFFLINE with
                // 5 or ONLINE with 20 shows a toast. Type 506 never shows one.
                if (!"OFFLINE".equals(dataSource) || errno != 20 &&
                        errno != 19) {
                    MToast.show(SearchResolver.getInstance().getSearchErrorInfo(errno));
                }
                break;
            case 506:
                break;
            default:
                MToast.show(SearchResolver.getInstance().getSearchErrorInfo(errno));
        }
    }
}

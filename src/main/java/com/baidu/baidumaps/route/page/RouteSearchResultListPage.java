/*
 * Shows a full-screen list of route search results whose component is kept across back navigation.
 * startPage is the entry point: it stores the search parameters, packs keyword, open type and
 * origin into page arguments, registers a RouteSearchState event listener and navigates to the
 * page, first going back from an existing copy at the top of the stack. Voice results and upload
 * info go through the component's presenter, whose views are initialized only on the first view
 * creation.
 */
package com.baidu.baidumaps.route.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.route.util.RouteSearchState;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.uicomponent.fpstack.UIComponentGPSOffPage;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONObject;

import mapcontrol.RouteSearchManager;

/**
 * 路线检索结果列表页
 */
public class RouteSearchResultListPage extends UIComponentGPSOffPage {

    public static final int RouteSearchInputPage = 1;
    public static final int RouteSearchPage = 2;
    public static final int RouteSearchResultListPage = 3;

    public static final String RESULT_LIST_TYPE = "result_list_type";
    public static final int ROUTE_LIST_POIS = 1;
    public static final int ROUTE_LIST_CITY = 2;

    public static final String FROM_PAGE = "from_page";
    public static final int NAVI_OPENAPI = 4;
    public static final int DIRECTION_OPENAPI = 5;
    public static final int CROUTE_OPENAPI = 6;
    public static final int NAVI_CONTROLLER = 7;
    public static final int VOICE_OPENAPI = 8;

    public static final String FROM_PAGE_TYPE = "from_page_type";
    public static final String BACK_NO_SLELCT = "back_no_select";

    public static final String GO_ROUTE_SCENE = "go_route_scene";

    public static final String KEYWORD = "keyword";


    public RouteResultListComponent component;

    public static final String ROUTE_RESULT_LIST_PAGE = "RouteSearchResultListPage";

    /**
     * Cleared after the first onViewCreated so initViews runs once per page instance, even when
     * the view is rebuilt after navigating back.
     */
    private boolean pendingInit = true;

    @Override
    public void handleVoiceResult(VoiceResult voiceResult) {
        component.presenter.handleVoiceResult(voiceResult);
    }

    @Override
    public boolean getVoiceIsClearCurrent(VoiceResult voiceResult) {
        // True only when the domain is exactly "lbs_route"; a null or empty domain gives false.
        return !TextUtils.isEmpty(voiceResult.domain)
                && voiceResult.domain.equals("lbs_route");
    }

    /**
     * 添加上传的信息
     */
    @Override
    public String infoToUpload() {
        SwitchableLog.log("dev_user", "InfoToUpload!");
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("pgname", "AddressListPage");
            jsonObj.put("pgid", RouteSearchResultListPage.class.getName());
            // The list comes from the presenter; on any exception the stack trace is printed and
            // the superclass's info is returned.
            jsonObj.put("list", component.presenter.getPoiListJson());
            SwitchableLog.log("dev_user", "routelist = " + jsonObj.toString());
            return jsonObj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.infoToUpload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On back navigation the component built on the first visit is kept, so its presenter and
        // view state survive; onCreateView then relies on that existing component.
        if (!isNavigateBack()) {
            component = new RouteResultListComponent(this);
            getUIComponentManager().addComponent(component);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return component.getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenter cleanup runs after the superclass teardown.
        component.presenter.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // only on the first view creation
        if (pendingInit) {
            pendingInit = false;
            component.presenter.initViews();
        }
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    public static void startPage(CommonSearchParam mCommonSearchParam,
                                 int openType, int mRouteInputPage, int scene, BMEventBus.OnEvent onEvent,
                                 Context context, boolean isApiCall, int WHICH_THROUGH_SELECT) {
        // A null context ends the call before any state is changed or listener registered.
        if (context == null) {
            return;
        }
        // API calls leave the shared search parameters untouched; other callers replace them with
        // mCommonSearchParam.
        if (!isApiCall) {
            RouteSearchManager.getInstance().replaceParam(mCommonSearchParam);
        }
        Bundle arguments = new Bundle();
        String keyword;
        // openType selects the keyword: 0 uses the start node's keyword, 1 the end node's, 2 an
        // empty keyword plus the WHICH_THROUGH_SELECT index, and any other value sets no keyword;
        // e.g. openType 1 with end keyword "X" gives KEYWORD "X" and input_start_end 1.
        switch (openType) {
            case 0:
                keyword = mCommonSearchParam.mStartNode.keyword;
                arguments.putString(KEYWORD, keyword);
                break;
            case 1:
                keyword = mCommonSearchParam.mEndNode.keyword;
                arguments.putString(KEYWORD, keyword);
                break;
            case 2:
                arguments.putString(KEYWORD, "");
                arguments.putInt("WHICH_THROUGH_SELECT", WHICH_THROUGH_SELECT);
                break;
            default:
                break;
        }
        arguments.putInt("input_start_end", openType);
        arguments.putInt(FROM_PAGE, mRouteInputPage);
        arguments.putInt(FROM_PAGE_TYPE, scene);
        arguments.putBoolean("return_voice_intent_response", isApiCall);
        // The caller's onEvent is registered for RouteSearchState events on the route module
        // before navigation.
        BMEventBus.getInstance().regist(onEvent, Module.ROUTE_MODULE, RouteSearchState.class);
        // If the latest stack record is already this page, the stack goes back from it first, so
        // navigating again does not leave two result lists stacked.
        if (TaskManagerFactory.getTaskManager().getLatestRecord() != null
                && TextUtils.equals(TaskManagerFactory.getTaskManager().getLatestRecord().pageName,
                RouteSearchResultListPage.class.getName())) {
            TaskManagerFactory.getTaskManager().onGoBack();
        }
        TaskManagerFactory.getTaskManager().navigateTo(context,
                RouteSearchResultListPage.class.getName(), arguments);
    }
}

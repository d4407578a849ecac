/*
 * Shows a full-screen page that lists candidate cities. The list is either a custom panel supplied
 * by the caller or a list driven by a shared adapter. Callers set the title, adapter, listeners
 * and panel through static setters and then call show(). When the view is created, onViewCreated
 * reads those statics, binds the views and calls create(). Page arguments choose the voice
 * behaviour: an optional voice response on first arrival, and a JSON city list for upload built
 * from either the adapter's items or the route temp list. A spoken "select" index is resolved
 * against the cities recorded when that JSON was built.
 */
package com.baidu.baidumaps.poi.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.poi.adapter.PoiListAdapter;
import com.baidu.baidumaps.poi.model.PoiCityItem;
import com.baidu.baidumaps.poi.model.PoiResultCallback;
import com.baidu.baidumaps.poi.utils.BackPressListener;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.entity.pb.Voice;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BMCityListAlertPage extends BasePage implements View.OnClickListener {

    public static final String FROM_PAGE = "from_page";
    public final static int RouteSearchResultListPage = 3;
    /**
     * Configuration lives in static fields, so every instance shares it and it must be set before
     * show(). Only customPanel is cleared, in onDestroyView.
     */
    private static CharSequence title;
    private static View.OnClickListener titleClickListener;
    private static View.OnClickListener keyContentClickListener;
    private static View.OnClickListener subClickListener;
    private static BackPressListener backPressListener;
    private static PoiListAdapter adapter;
    private static PoiResultCallback voiceCityListener;

    private static View customPanel;
    private LinearLayout rootLayout;
    private RelativeLayout customContainer;
    private LinearLayout contentPanel;
    private TextView titleView;
    private View closeButton;
    private ListView listView;
    private boolean fromRoute = false;
    private int startEndMode;
    private boolean pendingFlag = true;

    /**
     * Filled only by buildPoiListJson, with the same items whose ids went into the uploaded list,
     * in the same order. A spoken index therefore maps to the same entry. The field is null until
     * that method runs.
     */
    private ArrayList<PoiCityItem> selectedCities;

    // 用于语音上传
    private String pageId;

    private Bundle pageArgs;
    private boolean fromVoiceOpenApi;

    /**
     * Produces {"pgname":"AddressListPage","pgid":<simple class name>,"list":[...]} with one
     * {"cityid":code} per city, in input order. For example, codes 10 and 20 give
     * [{"cityid":10},{"cityid":20}]. It also stores pageId as a side effect. Any exception,
     * including a null list, returns null.
     */
    private String buildAddressListJson(ArrayList<AddrListResult.Citys> cityResult) {
        try {
            JSONArray jsonArray = new JSONArray();

            JSONObject obj = new JSONObject();
            for (int i = 0; i < cityResult.size(); i++) {
                JSONObject tempObj = new JSONObject();
                tempObj.put("cityid", cityResult.get(i).code);
                jsonArray.put(i, tempObj);
            }

            obj.put("pgname", "AddressListPage");
            pageId = this.getClass().getSimpleName();
            obj.put("pgid", pageId);
            obj.put("list", jsonArray);

            return obj.toString();
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Same JSON shape, but the page name is "POIListPage" and only non-null items of type 2 are
     * kept. selectedCities is rebuilt on each call. For input [A type 1, B type 2, C type 2] the
     * list holds B then C, and a later voice index 0 selects B.
     */
    private String buildPoiListJson(List<PoiCityItem> cityResult) {
        try {
            selectedCities = new ArrayList<>();
            JSONArray jsonArray = new JSONArray();
            JSONObject obj = new JSONObject();
            for (int i = 0; i < cityResult.size(); i++) {
                PoiCityItem cityItem = cityResult.get(i);
                if (cityItem != null && cityItem.getType() == 2) {
                    JSONObject tempObj = new JSONObject();
                    tempObj.put("cityid", cityItem.getCity().mCode);
                    jsonArray.put(tempObj);
                    selectedCities.add(cityItem);
                }
            }

            obj.put("pgname", "POIListPage");
            pageId = this.getClass().getSimpleName();
            obj.put("pgid", pageId);
            obj.put("list", jsonArray);

            return obj.toString();
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Removes the stack record that pairs the maps activity with this page class, so the destroyed
     * page is not left in the task manager's history.
     */
    private void removeHistoryRecord() {
        HistoryRecord record = new HistoryRecord(
                MapsActivity.class.getName(),
                BMCityListAlertPage.class.getName());

        getTask().getTaskManager().removeStackRecord(record);
    }

    /**
     * In plain search mode (neither route nor voice open API), the spoken text comes from the
     * cached Voice result, and nothing is sent when that cache entry is missing. In the other
     * modes the page title is spoken. Both responses ask for further voice input and carry
     * infoToUpload().
     */
    private void sendVoiceResponse() {
        VoiceIntentResponse intentResponse;
        if (!fromRoute && !fromVoiceOpenApi) {
            ResultCache.Item data = SearchResolver.getInstance().querySearchResultCache(36);
            if (data == null) {
                return;
            }
            Voice item = (Voice) data.messageLite;
            intentResponse = new VoiceIntentResponse.Builder()
                    .setUploadInfo(infoToUpload())
                    .setNeedVoiceInput(true)
                    .setSuccess(true)
                    .setTtsString(item.getContentText())
                    .setNeedTts(true)
                    .build();
            VoiceController.getInstance().onIntentResponse(intentResponse);

        } else {

            // Converts the title CharSequence to a String over its full length. The static title
            // must be non-null on this path.
            String ttsString =
                    title.subSequence(0, title.length()).toString();
            intentResponse = new VoiceIntentResponse.Builder()
                    .setUploadInfo(infoToUpload())
                    .setNeedVoiceInput(true)
                    .setSuccess(true)
                    .setTtsString(ttsString)
                    .build();
            VoiceController.getInstance().onIntentResponse(intentResponse);
        }

    }

    public static void setAdpter(PoiListAdapter adpter) {
        BMCityListAlertPage.adapter = adpter;
    }

    /**
     * A non-null panel replaces the standard content in onViewCreated. Because onDestroyView
     * clears it, it has to be set again before each show.
     */
    public static void setCustomPanel(View customPanel) {
       BMCityListAlertPage.customPanel = customPanel;
    }

    public static void setOnKeyContentClickListener(View.OnClickListener keyContentClickListener) {
        BMCityListAlertPage.keyContentClickListener = keyContentClickListener;
    }

    public static void setOnSubClickListener(View.OnClickListener subClickListener) {
        BMCityListAlertPage.subClickListener = subClickListener;
    }

    public static void setOnTitleClickListener(View.OnClickListener titleClickListener) {
        BMCityListAlertPage.titleClickListener = titleClickListener;
    }

    public static void setTitle(CharSequence title) {
        BMCityListAlertPage.title = title;
    }

    public static void setVoiceCityListener(PoiResultCallback voiceCityListener) {
        BMCityListAlertPage.voiceCityListener = voiceCityListener;
    }

    /**
     * Needs titleView and listView, so it runs from onViewCreated after the lookups. The title
     * listener becomes the adapter's city-click listener and the key-content listener its
     * more-click listener. Without an adapter the list stays empty.
     */
    public void create() {
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (adapter != null) {
            adapter.setCityClickListener(BMCityListAlertPage.titleClickListener);
            adapter.setMoreClickListener(BMCityListAlertPage.keyContentClickListener);
            listView.setAdapter(adapter);
        }
    }

    public void dismiss() {
        goBack();
    }

    /**
     * Handles only a "select" action in poi_search mode. The index must fall inside
     * selectedCities, which is built by infoToUpload, so a selection that arrives before any
     * upload is ignored. voiceCityListener must be set once a valid index arrives.
     */
    @Override
    public void handleVoiceResult(VoiceResult voiceResult) {
        String action = voiceResult.action;
        if (action.equals("select")) {
            if (pageArgs == null) {
                return;
            }

            String from = pageArgs.getString("from");
            if (!"poi_search".equals(from)) {
                return;
            }

            if (voiceResult.index < 0) {
                return;
            }
            if (selectedCities == null || voiceResult.index >= selectedCities.size()) {
                return;
            }
            voiceCityListener.onResult(selectedCities.get(voiceResult.index));
        }
    }

    /**
     * The page's "from" argument picks the source. poi_search uses the adapter's items, or the
     * base class's info when there is no adapter. Any other value, including missing arguments,
     * uses RouteUtil's temp list.
     */
    @Override
    public String infoToUpload() {
        if (pageArgs != null && "poi_search".equals(pageArgs.getString("from"))) {
            if (adapter != null) {
                return buildPoiListJson(adapter.getItems());
            }
            return super.infoToUpload();
        } else {
            return buildAddressListJson(RouteUtil.getTemplist());
        }
    }


    public boolean isShowing() {
        return isVisible();
    }


    /**
     * Runs the base handling and then the optional back listener. It then returns with a bundle
     * flagging "back_no_select" as true. Returning true marks the press as consumed.
     */
    @Override
    public boolean onBackPressed() {
        super.onBackPressed();

        if (backPressListener != null) {
            backPressListener.onBackPressed();
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("back_no_select", true);
        goBack(bundle);

        return true;
    }


    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }

        int id = v.getId();

        // 关闭按钮
        if (id == 2130839916) {
            // This is the same id used to look up closeButton, which registers this page as its
            // listener, so tapping close behaves exactly like the back key.
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false, and the inflated root is both kept for the child lookups in
        // onViewCreated and returned.
        rootLayout = (LinearLayout) inflater.inflate(2131558456,
                container, false);
        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the static panel so that a later page instance does not re-add this view.
        customPanel = null;
        removeHistoryRecord();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be read before create() and sendVoiceResponse(), because infoToUpload reads
        // pageArgs.
        pageArgs = getPageArguments();

        customContainer = (RelativeLayout) rootLayout.findViewById(2130839069);
        // Stretches the root to at least the screen width, in line with supportFullScreen
        // returning true.
        rootLayout.setMinimumWidth(SysOSAPIv2.getInstance().getScreenWidth());

        closeButton = rootLayout.findViewById(2130839916);

        titleView = (TextView) rootLayout.findViewById(2130840501);
        contentPanel = (LinearLayout) rootLayout.findViewById(R.id.contentPanel);

        listView = (ListView) rootLayout.findViewById(2130839914);
        closeButton.setOnClickListener(this);

        ControlLogStatistics.getInstance().addLog("NewPoiCityListPG.show");

        // The custom container and the standard content panel are exclusive: exactly one of the
        // two is visible.
        if (customPanel != null) {
            customContainer.removeAllViews();
            customContainer.addView(customPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            customContainer.setVisibility(View.VISIBLE);
            contentPanel.setVisibility(View.GONE);
        } else {
            contentPanel.setVisibility(View.VISIBLE);
            customContainer.setVisibility(View.GONE);
        }

        create();

        Bundle bundle = getPageArguments();
        // Skipped when the page is reached by navigating back, so the flags are read and the voice
        // response is sent only on the first arrival.
        if (bundle != null && !isNavigateBack()) {
            SwitchableLog.logDebug("devuser", bundle.toString());
            boolean returnVoic
                    = bundle.getBoolean("return_voice_intent_response");
            // These flags must be set before sendVoiceResponse, which branches on fromRoute and
            // fromVoiceOpenApi.
            fromRoute = bundle.getBoolean("from_route", false);
            startEndMode = bundle.getInt("input_start_end", 0);
            fromVoiceOpenApi = pageArgs.getBoolean("from_voice_openapi_register");
            if (returnVoic) {
                // 带指令返回，需要通知端上说话指令
                sendVoiceResponse();
            }
        }
    }

    /**
     * Resolves a string id through the page context, which must therefore be available. It still
     * writes the static title, so it affects every instance.
     */
    public void setTitle(int title) {
        BMCityListAlertPage.title = getContext().getText(title);
    }

    public void show() {
        // Navigates by class name rather than by this object, so configuration reaches the shown
        // page through the static setters.
        TaskManagerFactory.getTaskManager().navigateTo(this.getActivity(), BMCityListAlertPage.class.getName());
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

	public static class Placeholder {
	}
}

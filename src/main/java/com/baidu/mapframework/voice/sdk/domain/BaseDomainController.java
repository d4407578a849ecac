/*
 * Base for controllers that act on one VoiceResult. The constructor stores the result, may trim
 * the page history, then calls the onPrepare hook, where subclasses do their work. Subclasses use
 * dispatchVoiceResult to hand a result to the top page, and findPlace to turn a place name into a
 * point. All page access goes through the task manager's container activity page stack.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidunavis.control.NavSearchController;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.ReorderStack;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.navisdk.ui.search.SearchCallback;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.function.BiConsumer;

import app.poi.PoiResultItem;

public abstract class BaseDomainController {

    /**
     * Stays null when the constructor gets null, and onPrepare is then not called.
     */
    public VoiceResult voiceResult;

    public BaseDomainController(VoiceResult voiceResult) {
        if (voiceResult != null) {//防止为null
            this.voiceResult = voiceResult;
            clearHistoryIfNeeded();
            // onPrepare runs inside this constructor, before the subclass's own field
            // initializers, so any values it writes to subclass fields are overwritten once super
            // returns.
            onPrepare();
        } else {
            VoiceLogger.logError("BaseDomainController voiceResult is null");
        }
    }

    /**
     * With fromVoice false the history is left as it is; onPrepare still runs.
     */
    public BaseDomainController(VoiceResult voiceResult, boolean fromVoice) {
        if (voiceResult != null) {//防止为null
            this.voiceResult = voiceResult;
            if (fromVoice) {
                clearHistoryIfNeeded();
            }
            onPrepare();
        } else {
            VoiceLogger.logError("BaseDomainController voiceResult is null");
        }
    }

    /**
     * Keeps only the first and last history records and then goes back once. Example: with 5
     * records, indices 3, 2 and 1 are removed, keeping 0 and 4. With 2 records nothing is removed.
     * With exactly 1 record it only calls onGoBack.
     */
    private void clearHistoryStack() {
        HistoryRecord record = TaskManagerFactory.getTaskManager().getLatestRecord();
        // Nothing happens unless the latest record exists and has a page name.
        if (record != null && !TextUtils.isEmpty(record.pageName)) {
            ReorderStack<HistoryRecord> reorderStack = TaskManagerFactory.getTaskManager()
                    .getHistoryRecords();
            if (reorderStack != null && reorderStack.size() >= 1) {
                if (reorderStack.size() == 1) {
                    TaskManagerFactory.getTaskManager().onGoBack();
                    return;
                }
                List<HistoryRecord> recordList = new ArrayList<HistoryRecord>();
                for (int i = reorderStack.size() - 2; i > 0; i--) {
                    HistoryRecord tempR = reorderStack.get(i);
                    if (tempR != null) {
                        recordList.add(tempR);
                    }
                }

                for (int i = 0; i < recordList.size(); i++) {
                    TaskManagerFactory.getTaskManager().removeStackRecord(recordList.get(i));
                }
                Stack<Page> pageStack =
                        ((BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity())
                                .getPageStack();
                if (!pageStack.isEmpty()) {
                    Page page = pageStack.peek();
                    if (page != null) {
                        ((BasePage) page).goBack();
                    }
                }
            }
        }
    }


    /**
     * 由当前页面决定是否需要清除之前的历史记录
     */
    protected void clearHistoryIfNeeded() {
        Stack<Page> pageStack =
                ((BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity())
                        .getPageStack();
        if (!pageStack.isEmpty()) {
            Page page = pageStack.peek();
            // The top page decides from the voice result; a null result goes straight to that
            // page's check.
            if (((BasePage) page).getVoiceIsClearCurrent(voiceResult)) {
                clearHistoryStack();
            }
        }
    }

    /**
     * 语音结果传递到各个页面
     */
    protected void dispatchVoiceResult(VoiceResult voiceResult) {

        Stack<Page> pageStack =
                ((BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity())
                        .getPageStack();
        if (!pageStack.isEmpty()) {
            Page page = pageStack.peek();
            // A null result is ignored.
            if (voiceResult != null) {
                // For the "voice_tag" server, the view tagged voiceTag in the top page is clicked
                // and ttsTips is spoken if present. If no such view exists, the page handles the
                // result instead.
                if ("voice_tag".equals(voiceResult.server)) {
                    View view = ((BasePage) page).getView().findViewWithTag(voiceResult.voiceTag);
                    if (view != null) {
                        view.performClick();
                        if (!TextUtils.isEmpty(voiceResult.ttsTips)) {
                            VoiceTTSPlayer.getInstance()
                                    .playText(voiceResult.ttsTips,
                                            "通用空间吊起");
                        }
                    } else {
                        if (page != null) {
                            ((BasePage) page).handleVoiceResult(voiceResult);
                        }
                    }
                } else {
                    if (page != null) {
                        ((BasePage) page).handleVoiceResult(voiceResult);
                    }
                }

            }

        }
    }

    /**
     * Empty by default; called only from the constructors and only for a non-null result.
     */
    public void onPrepare() {
    }

    /**
     * A car route needs its end as a point: a place given only by name is looked up with the
     * navigation's voice search (in the map's city, nearest first) and its point and uid handed
     * on. With nothing found the user hears "未搜索到结果" and the panel closes.
     */
    protected void findPlace(String name, final BiConsumer<Point, String> found) {
        NavSearchController.getInstance().searchByVoice(name, voiceResult.rawText, voiceResult.speechid,
                RouteUtil.getBackMapCityId(), new SearchCallback() {
                    @Override
                    public void onResult(List<PoiResultItem> results) {
                        // A null or empty list, or a first item without a location, takes the same
                        // path as a search error.
                        if (results == null || results.isEmpty() || results.get(0).location == null) {
                            onError(0, null);
                            return;
                        }
                        PoiResultItem place = results.get(0);
                        // Only the first result is used; each E6 coordinate is divided by 1e5, so
                        // 11640000 becomes 116.4, before the gcj02 to bd09mc conversion.
                        found.accept(CoordinateUtil.gcj02Tobd09mc(place.location.getLongitudeE6() / 1e5,
                                place.location.getLatitudeE6() / 1e5), place.uid);
                    }

                    @Override
                    public void onError(int errorCode, String resultType) {
                        VoiceTTSPlayer.getInstance().playText("未搜索到结果");
                        VoiceUIController.getInstance().finish();
                    }
                });
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void restoreState(Bundle savedInstanceState) {
    }
}

/*
 * Runs the in-navigation report flow as a small state machine held in state: 0 hidden, 1
 * first-level list, 2 second-level page, 3 result page. start and openReport show the list, and
 * item clicks move to a sub page through ReportPagePresenter. submitReport, updateItem and
 * addExtraData upload reportData, and the callback then either shows a success or fail step or
 * closes the panel. The editable flag blocks new submissions while an upload is pending, and close
 * resets the state, the selections and the static sharedReportData.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.navisdk.module.ugc.https.UgcHttpCallbacks;
import com.baidu.navisdk.module.ugc.https.UgcHttpClient;
import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsListener;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportRepository;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcDataRepository;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcDataSource;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcIconResourceMapper;
import com.baidu.navisdk.module.ugc.utils.UgcImageUtils;

import org.json.JSONObject;

import java.util.ArrayList;

import app.ugc.event.VerifyEventData;

/**
 * 导航中上报的流程控制：一级列表 -> 二级页面 -> 提交 -> 结果页
 */
public class InNaviReportPresenter implements ReportCallbacks.ReportPresenter {

    /** 结果页：上报成功 */
    public static final int STEP_SUCCESS = 2;
    /** 结果页：上报失败 */
    public static final int STEP_FAIL = 3;

    //一级、二级页面共用的上报数据
    public static ReportData sharedReportData;

    private ReportCallbacks.ReportView view;
    private UgcDataRepository data;
    private UgcDataRepository extraRepository;
    private InNaviReportAdapter adapter;
    /**
     * Passed with inNavi to the view's setItemSelected each time the list is shown.
     */
    private int version;
    private boolean inNavi;
    private ReportPagePresenter pagePresenter;
    /**
     * The data being edited and uploaded; openReport and addExtraData replace it, and openReport
     * also builds a new pagePresenter around the new object.
     */
    private ReportData reportData = new ReportData();
    private ReplenishDetailsListener replenishDetails;
    /**
     * Items of the clicked types; cleared by close, release and clearSelection, and handed out as
     * the live list by getSelectedItems.
     */
    private final ArrayList<ReportItem> selectedItems = new ArrayList<>();
    /**
     * Main-thread handler given to the page presenter; release removes every pending callback and
     * message on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String sourceName;
    //0 未显示，1 一级列表，2 二级页面，3 结果页
    private int state;
    /**
     * Type chosen through typeListener; used for the title, for the result page and as the
     * fallback report type on submit.
     */
    private int reportType;
    private boolean showing;
    private boolean inited;
    /**
     * False from the start of an upload until its callback, so updateItem and submitReport are
     * ignored in the meantime.
     */
    private boolean editable = true;
    /**
     * When true, getCurrentItems returns the full list instead of the current subset.
     */
    private boolean loading;

    public InNaviReportPresenter(ReportCallbacks.ReportView view, UgcDataRepository data,
            InNaviReportAdapter adapter, int version, boolean inNavi) {
        this.view = view;
        this.data = data;
        this.adapter = adapter;
        this.version = version;
        this.inNavi = inNavi;
        // typeListener is a field initialiser, and those run before the constructor body, so it is
        // already non-null here.
        pagePresenter = new ReportPagePresenter(view, reportData, this, typeListener, handler);
    }

    public void setExtraRepository(UgcDataRepository extra) {
        this.extraRepository = extra;
    }

    public void setView(ReportCallbacks.ReportView view) {
        this.view = view;
    }

    /** 切换视图后由它恢复当前页面 */
    public ReportPagePresenter getViewManager() {
        return pagePresenter;
    }

    /** 横竖屏切换后按新布局重建一级列表 */
    public void updateLayout(int style, View contentView) {
        if (view == null) {
            return;
        }
        view.setOrientation(style);
        // Only the list state is rebuilt here; in other states the current page is left as it is.
        if (state == 1) {
            showList();
        }
    }

    private void showList() {
        // Selection flags and replenish details are pushed before onReportCleared rebuilds the
        // list, and onShow comes last.
        view.setItemSelected(version, inNavi);
        view.showReplenishDetails(replenishDetails);
        view.onReportCleared();
        view.onShow();
    }

    /**
     * 显示一级列表
     */
    @Override
    public void start() {
        // Without a view this returns quietly and leaves state and inited unchanged.
        if (view == null) {
            return;
        }
        // Reaching the list always resets state to 1, also when onBack calls this from the sub
        // page.
        state = 1;
        inited = true;
        view.onReportSelected(this);
        showList();
        setPanelVisible(true);
    }

    public void openReport(String key, ReportData data, boolean restore, int source) {
        sourceName = key;
        reportData = data;
        // The source is written into the caller's object, which also becomes reportData.
        data.source = source;
        // A new page presenter is built so it works on the new reportData rather than the object
        // from the constructor.
        pagePresenter = new ReportPagePresenter(view, reportData, this, typeListener, handler);
        start();
        // A positive type opens that sub page right after the list is shown; 0 or below stays on
        // the list.
        if (data.reportType > 0) {
            pagePresenter.switchToSubPage(data.reportType);
        }
    }

    public void showVerifyEvent(VerifyEventData event, boolean restore) {
        // The panel opens in the list state only when the view accepts the event data.
        if (view != null && view.onReportData(event)) {
            state = 1;
            setPanelVisible(true);
        }
    }

    public void setReplenishDetails(ReplenishDetailsListener details) {
        this.replenishDetails = details;
        if (view != null) {
            view.showReplenishDetails(details);
        }
    }

    /**
     * 离线上报的结果：clear 时丢弃待上报的记录
     */
    public void onEventOfflineResult(String code, Object data, boolean clear) {
        // With clear, the pending record is removed and the shared data is dropped; otherwise the
        // code is marked as reported and data must be a ReportData or null, or the cast throws.
        if (clear) {
            ReportRepository.getInstance().removePending(code);
            sharedReportData = null;
            return;
        }
        ReportRepository.getInstance().markReported(code);
        sharedReportData = (ReportData) data;
    }

    public void setPanelVisible(boolean visible) {
        showing = visible;
        // Works without a view or container; the showing flag and the adapter are updated either
        // way.
        ViewGroup container = view == null ? null : view.getContainer();
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (adapter != null) {
            adapter.onVisibilityChanged(visible);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void close() {
        if (view != null && view.getContainer() != null) {
            // Removes every child from the container before hiding it.
            view.getContainer().removeAllViews();
        }
        setPanelVisible(false);
        state = 0;
        selectedItems.clear();
        // Static, so clearing it here also clears it for every other reader.
        sharedReportData = null;
        if (adapter != null) {
            adapter.onReset();
        }
    }

    /**
     * 二级页面返回一级列表，一级列表时关闭
     */
    public boolean onBack() {
        // Not consumed while hidden, so the host can handle the back key itself.
        if (!showing) {
            return false;
        }
        // Any state other than 2, including the result page (state 3), closes the panel.
        if (state == 2) {
            start();
        } else {
            close();
        }
        return true;
    }

    public boolean onKeyEvent(int keyCode) {
        // Only the back key is handled; other key codes return false without calling onBack.
        return keyCode == KeyEvent.KEYCODE_BACK && onBack();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        // After the view is nulled, methods that check for a view, such as start and updateLayout,
        // do nothing.
        release();
        view = null;
    }

    /**
     * Handed to every ReportPagePresenter built here; a selection sets state 2 and records the
     * type.
     */
    private final ReportTypeListener typeListener = new ReportTypeListener() {
        @Override
        public void onTypeSelected(int type) {
            state = 2;
            reportType = type;
        }
    };

    @Override
    public int getOrientation() {
        return view == null ? 0 : view.getOrientation();
    }

    @Override
    public void onShow() {
        setPanelVisible(true);
        if (view != null) {
            view.onShow();
        }
    }

    @Override
    public void onHide() {
        setPanelVisible(false);
        if (view != null) {
            view.onHide();
        }
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public void clearSelection() {
        selectedItems.clear();
    }

    @Override
    public int getStep() {
        return reportData.step;
    }

    @Override
    public void setEditable(boolean enable) {
        editable = enable;
    }

    /**
     * 对已有事件的确认（0 存在、1 不存在、2 不确定）或补报
     */
    @Override
    public void updateItem(String nodeId, int showState, int step) {
        // Ignored while an upload is running. The node id becomes the event id, showState the
        // report type and step the supply value; the result is always shown, and 4 is passed as
        // the business trigger.
        if (!editable) {
            return;
        }
        reportData.eventId = nodeId;
        reportData.reportType = showState;
        reportData.supply = step;
        upload(true, 4);
    }

    @Override
    public int getPage() {
        return reportType;
    }

    @Override
    public void release() {
        // Clears every pending callback and message on the shared main-thread handler, including
        // any that the page presenter queued on it.
        handler.removeCallbacksAndMessages(null);
        selectedItems.clear();
        inited = false;
    }

    @Override
    public String getTitle() {
        // The label is looked up from the type chosen in the list, not from reportData.
        return UgcIconResourceMapper.getLabel(reportType);
    }

    @Override
    public void submitReport(String text, int autoId, String customData, boolean isShowResult, int failIsNoGood) {
        if (!editable) {
            return;
        }
        reportData.eventId = text;
        reportData.subCode = autoId;
        reportData.content = customData;
        // A type already set on reportData, for example by openReport or updateItem, is kept; only
        // 0 falls back to the type picked in the list.
        if (reportData.reportType == 0) {
            reportData.reportType = reportType;
        }
        upload(isShowResult, failIsNoGood);
    }

    private void upload(final boolean showResult, int businessTrigger) {
        // The event id is read now because reportData may be replaced before the callback runs.
        final String eventId = reportData.eventId;
        // Blocks further updateItem and submitReport calls until onSuccess or onFail sets it back.
        editable = false;
        UgcHttpClient.uploadReport(reportData, new UgcHttpCallbacks.ReportResultListener() {
            @Override
            public void onSuccess(JSONObject responseData) {
                editable = true;
                ReportRepository.getInstance().markReported(eventId);
                showResult(showResult, STEP_SUCCESS);
            }

            @Override
            public void onFail(String errorMessage) {
                editable = true;
                showResult(showResult, STEP_FAIL);
            }
        }, true, businessTrigger);
    }

    private void showResult(boolean showResult, int step) {
        reportData.step = step;
        // The shared copy, if there is one, gets the same step so that readers of the static field
        // see the outcome too.
        if (sharedReportData != null) {
            sharedReportData.step = step;
        }
        // With no result to show, or no view, the panel is closed instead; close then clears
        // sharedReportData just after its step was set.
        if (!showResult || view == null) {
            close();
            return;
        }
        // Result page state; the view gets the step (STEP_SUCCESS or STEP_FAIL) and the chosen
        // type.
        state = 3;
        view.setStep(step);
        view.setPage(reportType);
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    @Override
    public ReportPagePresenter getCurrentPagePresenter() {
        return pagePresenter;
    }

    @Override
    public void showContainer(boolean isReport, ViewGroup container) {
        // A false flag closes the whole panel instead of only hiding the container.
        if (isReport) {
            container.setVisibility(View.VISIBLE);
        } else {
            close();
        }
    }

    @Override
    public ArrayList<ReportItem> getAllItems() {
        // Always the full list from the data-source singleton; getCurrentItems uses it only while
        // loading.
        return UgcDataSource.getInstance().getListItems();
    }

    @Override
    public ArrayList<ReportItem> getSelectedItems() {
        // The live list, not a copy, so callers see later additions and clears.
        return selectedItems;
    }

    @Override
    public int getSelectedCount() {
        return selectedItems.size();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void loadIcon(int id, ImageView iconView) {
        UgcImageUtils.loadImage(id, iconView);
    }

    /**
     * 展开按钮：列表改为显示全部条目
     */
    @Override
    public void setLoading(boolean isLoading) {
        // The view is asked to hide whether loading is switched on or off.
        loading = isLoading;
        if (view != null) {
            view.onHide();
        }
    }

    /**
     * 带附加信息的上报，直接提交
     */
    @Override
    public void addExtraData(String key, ReportData data) {
        // Takes the caller's object as the new reportData and stores the key as its content; the
        // upload shows its result and uses the data's own business trigger.
        reportData = data;
        data.content = key;
        upload(true, data.businessTrigger);
    }

    @Override
    public ArrayList<ReportItem> getCurrentItems() {
        return loading ? getAllItems() : UgcDataSource.getInstance().getCurrentItems();
    }

    @Override
    public ReportData getRepository() {
        return reportData;
    }

    @Override
    public int getReportType() {
        return reportType;
    }

    /**
     * 选中一级类型，进入二级页面
     */
    @Override
    public void onItemClicked(int position) {
        // Matches by type, not by list index, because ReportAdapter passes the clicked item's
        // type; every matching item is appended, and earlier selections stay until they are
        // cleared.
        for (ReportItem item : getAllItems()) {
            if (item.type == position) {
                selectedItems.add(item);
            }
        }
        // The sub page is opened even when no item matched.
        pagePresenter.switchToSubPage(position);
    }

    /**
     * Host hooks for the panel, called on visibility changes and on reset by close.
     */
    public interface InNaviReportAdapter {
        ArrayList<View> getViewList();

        void onReset();

        void onVisibilityChanged(boolean visibility);

        int getItemCount();

        void close(boolean animate);
    }

    public interface ReportTypeListener {
        void onTypeSelected(int type);
    }
}

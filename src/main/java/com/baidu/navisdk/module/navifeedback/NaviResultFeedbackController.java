/*
 * Drives the feedback UI shown after navigation. handle pulls a feedback description from the
 * route guider, parses it into a PageModel and adds a banner built by FeedbackPageView to the host
 * container. A banner click either submits one value directly or opens a ResultFeedbackDialog
 * panel, whose option clicks collect values in selectedItems until a submit. submitToEngine packs
 * the values as a JSON array, with session id and start time, into a Bundle for the route guider;
 * finishSubmit then swaps the banner for an inflated view and sets submitSuccess, so later handle
 * calls only re-add that view. While the panel is shown, the controller listens on the MessageBus
 * and closes the panel on a voice START state.
 */
package com.baidu.navisdk.module.navifeedback;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.model2.StateItem;
import app.navi.ui.RouteResultHandler;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.model.datastruct.ViewContainerParams;
import com.baidu.navisdk.module.navifeedback.models.FeedbackItemModel;
import com.baidu.navisdk.module.navifeedback.models.PageModel;
import com.baidu.navisdk.module.navifeedback.ui.FeedbackPageView;
import com.baidu.navisdk.module.navifeedback.ui.ResultFeedbackDialog;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.NetworkInfoUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * <p>导航结果页反馈模块</p>
 * 导航结束后, 主动向引擎请求数据, 用于展示反馈入口.
 * 分为横幅和详情面板, 横幅是简单的按钮, 详情是弹出面板.
 */
public final class NaviResultFeedbackController implements RouteResultHandler, MessageBus.MessageListener {

    private static final String TAG = "FeedbackController";

    private Context context;

    private ViewGroup containerView;

    /**
     * Panel height in pixels passed to the dialog; it stays 0 until handle receives a container
     * height above 100.
     */
    private int containerHeight = 0;

    private FeedbackPageView bannerView;

    private FeedbackPageView.OnItemClickListener bannerListener;

    private ResultFeedbackDialog detailView;

    private ResultFeedbackDialog.FeedbackListener detailListener;

    /**
     * View inflated after a submit; destroy removes it from the container.
     */
    private View feedbackView;

    private PageModel feedbackData;

    /**
     * Values chosen in the detail panel, in click order. The list is passed to the dialog in each
     * show call and sent as the JSON array on submit.
     */
    private ArrayList<String> selectedItems;

    /**
     * Type reported by the engine together with the data. The value 200 switches the banner and
     * panel into star mode; the type is also sent with submits and statistics events.
     */
    private int feedbackType = 0;
    /**
     * Set once a submit has run, after which handle shows only the post-submit view. destroy does
     * not reset it.
     */
    private boolean submitSuccess = false;

    /**
     * Sends a JSON array string of feedback values to the route guider. Empty content returns
     * early, and so does a missing network when a context is set; neither early return clears
     * anything. The engine's boolean result is only logged, and finishSubmit runs whatever that
     * result is.
     */
    private void submitToEngine(String content) {
        if (NavLogger.NAV_RESULT.isDebugEnabled()) {
            NavLogger.NAV_RESULT.logDebug(TAG, "submitToEngine: " + content);
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (context != null &&
                !NetworkInfoUtil.isNetworkAvailable(context.getApplicationContext())) {
            //网络异常
            ToastUtils.showToast(context.getApplicationContext(),
                    "网络异常，请稍后重试");
            return;
        }

        // Safe to clear here because the caller has already turned the list into content.
        if (selectedItems != null) {
            selectedItems.clear();
        }

        // A session id from the planner at submit time wins; the one saved by recordStartTime is
        // used only when this one is empty.
        String locSessionId = BNRoutePlaner.getInstance().getSessionId("", "");
        String sessionId = NaviResultFeedbackController.sessionId;
        if (!TextUtils.isEmpty(locSessionId)) {
            sessionId = locSessionId;
        }

        Bundle bundle = new Bundle();
        bundle.putString("baiduId",
                NavFrameworkUtils.getBaiduId());
        bundle.putString("sessionId", sessionId);
        bundle.putString("feedbackContent", content);
        bundle.putLong("startNaviTime",
                NaviResultFeedbackController.startNaviTime);

        if (NavLogger.NAV_RESULT.isDebugEnabled()) {
            NavLogger.NAV_RESULT.logDebug(TAG, "submitToEngine bundle: " + bundle +
                    ",mFeedbackType: " + feedbackType);
        }
        boolean result = BNRouteGuider.getInstance().setInfoInUniform(5,
                feedbackType, bundle);

        if (NavLogger.NAV_RESULT.isDebugEnabled()) {
            NavLogger.NAV_RESULT.logDebug(TAG, "submitToEngine result: " + result);
        }
        finishSubmit();
    }

    /**
     * Empties and drops the parsed page and clears the submit flag, so the next handle starts
     * again from engine data.
     */
    private void clearFeedbackData() {
        if (feedbackData != null) {
            feedbackData.clear();
            feedbackData = null;
        }
        submitSuccess = false;
    }

    private void dismissDetailView() {
        if (detailView != null) {
            detailView.close();
            detailView = null;
        }
    }

    /**
     * Tears down the panel and banner and shows the inflated post-submit view in their place.
     */
    private void finishSubmit() {
        dismissDetailView();
        if (bannerView != null) {
            bannerView.release();
            bannerView = null;
        }
        addFeedbackView();
        // Must come before the flag is set below, because clearFeedbackData resets submitSuccess
        // to false.
        clearFeedbackData();
        // Resets the static start time and fallback session id so they are not reused by a later
        // submit.
        startNaviTime = 0;
        sessionId = null;
        submitSuccess = true;
    }

    /**
     * Created once and reused across handle calls. A page item opens the detail panel with its
     * sub-page; a submit item with a non-empty value is sent on its own, e.g. value personal
     * becomes content ["personal"].
     */
    private void initBannerListener() {
        if (bannerListener == null) {
            bannerListener = new FeedbackPageView.OnItemClickListener() {
                @Override
                public void onItemClick(FeedbackItemModel itemModel, int pos) {
                    if (NavLogger.NAV_RESULT.isDebugEnabled()) {
                        NavLogger.NAV_RESULT.logDebug(TAG, "onClickFeedbackBtn: " + itemModel);
                    }
                    if (itemModel == null) {
                        return;
                    }
                    if (itemModel.isPage()) {
                        showFeedbackDetailView(itemModel.pageModel);
                    } else if (itemModel.isSubmit() && !TextUtils.isEmpty(itemModel.value)) {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(itemModel.value);
                        submitToEngine(jsonArray.toString());
                    }

                    // Recorded for every non-null click, including page items and submit items
                    // whose value is empty.
                    UserOpStatistics.getInstance().addOpEvent(
                            "3.y.8.1",
                            feedbackType + "", pos + "", null);
                }
            };
        }
    }

    /**
     * Shared by all instances; set by recordStartTime and cleared by finishSubmit.
     */
    private static long startNaviTime;
    private static String sessionId;

    /**
     * Captures the current time in epoch milliseconds and the planner's session id, which
     * submitToEngine uses as its fallback.
     */
    public static void recordStartTime() {
        startNaviTime = System.currentTimeMillis();
        sessionId = BNRoutePlaner.getInstance().getSessionId("", "");
    }

    /**
     * Lives while the panel is open. onDialogDismiss unregisters from the message bus and drops the
     * listener, so the next showFeedbackDetailView creates a fresh one.
     */
    private void initDetailListener() {
        if (detailListener == null) {
            detailListener = new ResultFeedbackDialog.FeedbackListener() {
                @Override
                public void onDialogDismiss() {
                    MessageBus.getInstance().unregister(NaviResultFeedbackController.this);
                    detailListener = null;
                }

                @Override
                public void onSubmit() {
                    onClickSubmit();
                }

                @Override
                public void onOptionClick(FeedbackItemModel itemModel, boolean isSelected) {
                    if (NavLogger.NAV_RESULT.isDebugEnabled()) {
                        NavLogger.NAV_RESULT.logDebug(TAG, "onSelectedItem: " + itemModel.value +
                                ",isSelected:" + isSelected);
                    }

                    if (selectedItems == null) {
                        selectedItems = new ArrayList<>();
                    }

                    // A submit option with nothing chosen sends its own value: submit value 8 with
                    // an empty list sends ["8"]. When choices already exist, only those choices
                    // are sent.
                    if (itemModel.isSubmit()) {
                        if (selectedItems.size() == 0) {
                            selectedItems.add(itemModel.value);
                        }
                        onClickSubmit();
                    } else if (itemModel.isPage()) {
                        // A page option reopens the same dialog with the nested page and keeps the
                        // current selections.
                        detailView.show(context, feedbackType, itemModel.pageModel,
                                detailListener, containerHeight, selectedItems);
                    } else if (itemModel.isSelect()) {
                        // Select options accumulate: choosing 1 then 3 gives [1, 3], and
                        // deselecting 1 leaves [3].
                        if (isSelected) {
                            selectedItems.add(itemModel.value);
                        } else {
                            selectedItems.remove(itemModel.value);
                        }
                    } else if (itemModel.isRadio()) {
                        // A radio option replaces every earlier choice, select values included:
                        // with [1, 3], picking radio 5 leaves [5].
                        if (isSelected) {
                            selectedItems.clear();
                            selectedItems.add(itemModel.value);
                        } else {
                            selectedItems.remove(itemModel.value);
                        }
                    }
                }
            };
        }
    }

    /**
     * True only when a page has been parsed and has items. handle calls it on both paths,
     * including the keepState path, where no parse happens.
     */
    private boolean isFeedbackValid() {
        return feedbackData != null && feedbackData.hasItems();
    }

    /**
     * Inflates the post-submit layout into the container. Each call adds a new view, and
     * feedbackView keeps only the latest one.
     */
    private void addFeedbackView() {
        if (containerView != null) {
            feedbackView = LayoutInflater.from(context)
                    .inflate(2131558885, containerView, false);
            containerView.addView(feedbackView);
        }
    }

    /**
     * Fills a Bundle from the route guider. On success it stores the reported type and returns the
     * content string, which may be null if the key is absent. On failure it returns null, showing
     * a toast only when debug logging is on.
     */
    @Nullable
    private String obtainDataFromEngine() {
        Bundle bundle = new Bundle();
        boolean result = BNRouteGuider.getInstance().getNaviResultFeedbackData(bundle);
        if (NavLogger.NAV_RESULT.isDebugEnabled()) {
            NavLogger.NAV_RESULT.logDebug(TAG, "obtainDataFromEngine: " + result + ", " + bundle);
        }
        if (!result) {
            if (NavLogger.NAV_RESULT.isDebugEnabled()) {
                Toast.makeText(context, "引擎反馈数据为空 ", Toast.LENGTH_SHORT).show();
            }
            return null;
        }
        // The type falls back to 0 when the key is missing.
        feedbackType = bundle.getInt("iFeedbackType", 0);
        return bundle.getString("sFeedbackContent", null);
    }

    /**
     * Resets selections and the previous page, then parses content into feedbackData. Returns true
     * only if parsing succeeds and the page has items and a title with text. Empty content returns
     * false and leaves an emptied feedbackData object in place.
     */
    private boolean parseData(String content) {
        boolean result = false;
        if (selectedItems != null) {
            selectedItems.clear();
        }
        if (feedbackData != null) {
            feedbackData.clear();
        }
        if (TextUtils.isEmpty(content)) {
            result = false;
        } else {
            if (!TextUtils.isEmpty(content)) {
                if (feedbackData == null) {
                    feedbackData = new PageModel();
                }
                result = feedbackData.parse(content);
                if (NavLogger.NAV_RESULT.isDebugEnabled()) {
                    NavLogger.NAV_RESULT.logDebug(TAG, "parseData: " + result + ", " + feedbackData);
                }

                if (result) {
                    result = feedbackData.hasItems()
                            && feedbackData.title != null
                            && feedbackData.title.hasText();
                }
            }
        }
        return result;
    }

    /**
     * Opens the panel for a sub-page; a null or empty page only logs a warning. The dialog object
     * is reused until dismissDetailView closes it.
     */
    private void showFeedbackDetailView(PageModel pageModel) {
        if (NavLogger.NAV_RESULT.isDebugEnabled()) {
            NavLogger.NAV_RESULT.logDebug(TAG, "showFeedbackDetailView: " + pageModel);
        }
        if (pageModel == null || !pageModel.hasItems()) {
            if (NavLogger.NAV_RESULT.isWarnEnabled()) {
                NavLogger.NAV_RESULT.logWarn(TAG, "showFeedbackDetailView " +
                        "pageModel == null || !pageModel.isValid()");
            }
            return;
        }

        if (detailView == null) {
            detailView = new ResultFeedbackDialog();
        }

        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }

        // In star mode, selections restart, the panel takes the banner's star count, and changing
        // the stars swaps the panel options. For example, choosing 3 stars sets the banner to
        // index 2 and shows the options of the page under the third top-level item, if that item
        // exists.
        if (feedbackType == 200) {
            selectedItems.clear();
            detailView.setStarCount(bannerView.getSelectedCount());
            detailView.setStarListener(new ResultFeedbackDialog.StarSelectListener() {
                @Override
                public void onStarSelected(int selectedStars) {
                    if (bannerView.getSelectedCount() == selectedStars) {
                        return;
                    }

                    if (bannerView != null) {
                        bannerView.selectStars(selectedStars - 1);
                    }

                    selectedItems.clear();
                    if (detailView != null) {
                        if (feedbackData.items.size() > selectedStars - 1) {
                            detailView.updateItems(feedbackData.items.get(selectedStars - 1).pageModel.items,
                                    feedbackData.items.get(selectedStars - 1).pageModel.viewTitle);
                        }
                    }
                }
            });
        }

        initDetailListener();

        // Bus registration and the open event follow only a successful show, which pairs them with
        // the unregister in onDialogDismiss.
        NavFrameworkUtils.beforeShowPanel();
        boolean show = detailView.show(context, feedbackType, pageModel,
                detailListener, containerHeight, selectedItems);
        if (show) {
            MessageBus.getInstance().register(this, StateItem.class);
            UserOpStatistics.getInstance().addOpEvent("3.y.8.2",
                    feedbackType + "", null, null);
        }
    }

    @Override
    public String getName() {
        return "NaviResultFb";
    }

    /**
     * Entry point from the host. Returns true when a banner or post-submit view was added and
     * false when nothing is shown; a missing context or container also tears down the current
     * views through destroy.
     */
    @Override
    public boolean handle(ViewContainerParams args) {
        if (NavLogger.NAV_RESULT.isDebugEnabled()) {
            NavLogger.NAV_RESULT.logDebug(TAG, "" + args);
        }
        if (args == null || args.context == null || args.containerView == null) {
            if (NavLogger.NAV_RESULT.isWarnEnabled()) {
                NavLogger.NAV_RESULT.logWarn(TAG, "context== null || containerView == null");
            }
            destroy();
            return false;
        }
        // With keepState, the page parsed earlier is reused instead of asking the engine again,
        // and the open statistics event is skipped.
        if (!args.keepState) {
            clearFeedbackData();
        }
        context = args.context;
        containerView = args.containerView;

        if (NavLogger.NAV_RESULT.isDebugEnabled()) {
            NavLogger.NAV_RESULT.logDebug(TAG, "isSubmitSuccess:" + submitSuccess);
        }
        //如果用户意见提交成功, 不再重复处理
        if (submitSuccess) {
            addFeedbackView();
            return true;
        }

        // Starts as true so the keepState path goes straight to the validity check on the stored
        // data.
        boolean result = true;
        if (!args.keepState) {
            String content = obtainDataFromEngine();
            result = parseData(content);

            if (NavLogger.NAV_RESULT.isDebugEnabled()) {
                NavLogger.NAV_RESULT.logDebug(TAG, "obtainDataFromEngine result:" + result);
            }
        }
        if (!result) {
            return false;
        }

        if (!isFeedbackValid()) {
            if (NavLogger.NAV_RESULT.isDebugEnabled()) {
                NavLogger.NAV_RESULT.logDebug(TAG, "not need show banner");
            }
            return false;
        }

        // The banner object survives repeated handle calls, and star mode is fixed when it is
        // first created.
        if (bannerView == null) {
            bannerView = new FeedbackPageView();
            if (feedbackType == 200) {
                bannerView.enableStars();
            }
        }
        initBannerListener();
        View view = bannerView.createView(context, containerView, feedbackData, bannerListener);
        // A null view tears everything down, including any post-submit view.
        if (view == null) {
            if (NavLogger.NAV_RESULT.isDebugEnabled()) {
                NavLogger.NAV_RESULT.logDebug(TAG, "view == null");
            }
            destroy();
            return false;
        }

        Resources resources = context.getResources();
        // Heights of 100 or below keep the previous panel height. Larger ones add three dimension
        // resources: 600 plus resources of 20, 30 and 10 gives 660.
        if (args.containerHeight > 100) {
            containerHeight = args.containerHeight + resources.
                    getDimensionPixelSize(2131297768) +
                    resources.getDimensionPixelSize(2131297770) +
                    resources.getDimensionPixelSize(2131297769);
        }
        containerView.addView(view);

        if (!args.keepState) {
            UserOpStatistics.getInstance().addOpEvent("3.y.8",
                    feedbackType + "", null, null);
        }
        return true;
    }

    /**
     * Releases views and the context but keeps feedbackData, selections and submitSuccess, so a
     * later handle with keepState can rebuild the banner.
     */
    @Override
    public void destroy() {
        context = null;
        dismissDetailView();
        if (bannerView != null) {
            bannerView.release();
            bannerView = null;
        }

        if (feedbackView != null && containerView != null) {
            containerView.removeView(feedbackView);
            feedbackView = null;
        }
        containerView = null;
    }

    /**
     * Receives bus events only while registered after a successful show; a voice START state
     * closes the panel.
     */
    @Override
    public void onEvent(Object o) {
        if (o instanceof StateItem) {
            if (((StateItem) o).state == StateItem.VoiceState.START) {
                dismissDetailView();
            }
        }
    }

    /**
     * Submits the collected selections as a JSON array, e.g. [1, 3] becomes ["1","3"]; an empty or
     * missing list does nothing. The submit statistic is recorded even when submitToEngine returns
     * early because there is no network.
     */
    public void onClickSubmit() {
        if (NavLogger.NAV_RESULT.isDebugEnabled()) {
            NavLogger.NAV_RESULT.logDebug(TAG, "onClickSubmit: ");
        }

        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        JSONArray jsonArray = new JSONArray(selectedItems);
        submitToEngine(jsonArray.toString());
        UserOpStatistics.getInstance().addOpEvent("3.y.8.3",
                feedbackType + "", null, null);
    }

    /**
     * Returns a fixed page in the key layout of FeedbackConstants: a title, one submit button, and
     * one page button whose sub-page holds seven select options and a submit.
     */
    private String getDefaultFeedbackJson() {
        String content = "{\n" +
                "  \"page\" : {\n" +
                "    \"title\" : {\n" +
                "      \"text\" : \"发现您偏离了推荐的路线，遇到了什么问题吗？\",\n" +
                "      \"style\" : \"\"\n" +
                "    },\n" +
                "    \"buttons\" : [{\n" +
                "      \"text\" : \"个人问题\",\n" +
                "      \"style\" : \"\",\n" +
                "      \"value\" : \"personal\",\n" +
                "      \"type\" : \"submit\"\n" +
                "    },\n" +
                "      {\n" +
                "        \"text\" : \"导航问题\",\n" +
                "        \"style\" : \"\",\n" +
                "        \"type\" : \"page\",\n" +
                "        \"page\" : {\n" +
                "          \"title\" : {\n" +
                "            \"text\" : \"您遇到了什么问题？\",\n" +
                "            \"style\" : \"\"\n" +
                "          },\n" +
                "          \"buttons\": [\n" +
                "            {\n" +
                "              \"text\" : \"红绿灯太多\",\n" +
                "              \"style\" : \"\",\n" +
                "              \"value\" : \"1\",\n" +
                "              \"type\" : \"select\"\n" +
                "            },\n" +
                "            {\n" +
                "              \"text\" : \"道路不通\",\n" +
                "              \"style\" : \"\",\n" +
                "              \"value\" : \"2\",\n" +
                "              \"type\" : \"select\"\n" +
                "            },\n" +
                "            {\n" +
                "              \"text\" : \"小路太多\",\n" +
                "              \"style\" : \"\",\n" +
                "              \"value\" : \"3\",\n" +
                "              \"type\" : \"select\"\n" +
                "            },\n" +
                "            {\n" +
                "              \"text\" : \"存在更快路线\",\n" +
                "              \"style\" : \"\",\n" +
                "              \"value\" : \"4\",\n" +
                "              \"type\" : \"select\"\n" +
                "            },\n" +
                "            {\n" +
                "              \"text\" : \"存在更快路线\",\n" +
                "              \"style\" : \"\",\n" +
                "              \"value\" : \"5\",\n" +
                "              \"type\" : \"select\"\n" +
                "            },\n" +
                "            {\n" +
                "              \"text\" : \"存在更快路线\",\n" +
                "              \"style\" : \"\",\n" +
                "              \"value\" : \"6\",\n" +
                "              \"type\" : \"select\"\n" +
                "            },\n" +
                "            {\n" +
                "              \"text\" : \"存在更快路线\",\n" +
                "              \"style\" : \"\",\n" +
                "              \"value\" : \"7\",\n" +
                "              \"type\" : \"select\"\n" +
                "            },\n" +
                "            {\n" +
                "              \"text\" : \"提交\",\n" +
                "              \"style\" : \"\",\n" +
                "              \"value\" : \"8\",\n" +
                "              \"type\" : \"submit\"\n" +
                "            }\n" +
                "          ]\n" +
                "        }\n" +
                "      }\n" +
                "    ]\n" +
                "\n" +
                "  }\n" +
                "}";
        return content;
    }
}
